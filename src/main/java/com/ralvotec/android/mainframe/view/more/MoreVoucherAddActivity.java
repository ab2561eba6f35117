/*
 * Lets the user type a voucher number: onCreate binds the number field and hands the button a
 * VoucherAddClickListener that acts on that field.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ralvotec.android.R;

/**
 * Entry of a voucher number. The button's VoucherAddClickListener only refuses an empty number.
 */
public class MoreVoucherAddActivity extends Activity {

	/**
	 * Package-private rather than private so VoucherAddClickListener can read the typed number
	 * through the activity reference it is given.
	 */
	EditText voucherNoEdit;
	private Button addButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morevoucheradd);
		voucherNoEdit = (EditText) findViewById(R.id.editText1);
		addButton = (Button) findViewById(R.id.button1);
		addButton.setOnClickListener(new VoucherAddClickListener(this));
	}
}
