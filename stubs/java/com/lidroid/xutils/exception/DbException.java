/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: the database failure. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
