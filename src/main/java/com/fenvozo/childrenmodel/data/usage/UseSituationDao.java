/*
 * Reads and writes UseSituationInfo rows through xUtils DbUtils. Every method opens the same named
 * database file, so all of them share one store, and each call creates its handle from the context
 * given to the constructor.
 */
package com.fenvozo.childrenmodel.data.usage;

import android.content.Context;

import com.fenvozo.childrenmodel.domain.UseSituationInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public final class UseSituationDao {

	private Context context;

	public UseSituationDao(Context context) {
		this.context = context;
	}

	public final UseSituationInfo getById(long id) throws DbException {
		DbUtils databaseHelper = DbUtils.create(context, "children_model_db.db");
		return databaseHelper.findById(UseSituationInfo.class, id);
	}

	/**
	 * pageNo is 1-based: pageNo 2 with pageSize 20 gives offset (2-1)*20 = 20, so rows 21 to 40
	 * come back, ordered by startTime with the descending flag set.
	 */
	public final List findPage(int pageNo, int pageSize) throws DbException {
		DbUtils databaseHelper = DbUtils.create(context, "children_model_db.db");
		return databaseHelper.findAll(Selector.from(UseSituationInfo.class)
				.orderBy("startTime", true)
				.offset((pageNo - 1) * pageSize).limit(pageSize));
	}

	/**
	 * saveBindingId stores the entity and binds the generated id back onto it; the boolean comes
	 * straight from the library.
	 */
	public final boolean save(UseSituationInfo entity) throws DbException {
		DbUtils databaseHelper = DbUtils.create(context, "children_model_db.db");
		return databaseHelper.saveBindingId(entity);
	}

	public final void update(UseSituationInfo entity) throws DbException {
		DbUtils databaseHelper = DbUtils.create(context, "children_model_db.db");
		databaseHelper.update(entity);
	}
}
