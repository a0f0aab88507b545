/*
 * Holds one radio option (view id, label, initial checked state) and renders it into a RadioGroup
 * as an inflated RadioButton followed by a separator view. Values are fixed at construction.
 */
package com.fenvozo.childrenmodel.domain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvozo.childrenmodel.R;

public class SignRadioButtonInfo {
	private int ID;
	private String text;
	private boolean checked;

	private SignRadioButtonInfo() {
	}

	public SignRadioButtonInfo(int ID, String text, boolean checked) {
		this.ID = ID;
		this.text = text;
		this.checked = checked;
	}

	/**
	 * 根据当前的ID、text等属性新建一个RadioButton，并添加到rg下
	 */
	public void createView(Context context, RadioGroup rg) {
		RadioButton radioButton = (RadioButton) View.inflate(context,
				R.layout.view_sign_radio_button, null);
		// The ID becomes the view id, so RadioGroup's checked-id callbacks report this value; ids
		// must differ within one group.
		radioButton.setId(ID);
		radioButton.setText(text);
		radioButton.setChecked(checked);
		rg.addView(radioButton, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A separator follows every button, including the last, so a group of n options holds 2n
		// child views.
		View lineView = View.inflate(context,
				R.layout.view_sign_radio_button_line, null);
		rg.addView(lineView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * @return the iD
	 */
	public int getID() {
		return ID;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @return the checked
	 */
	public boolean isChecked() {
		return checked;
	}

}
