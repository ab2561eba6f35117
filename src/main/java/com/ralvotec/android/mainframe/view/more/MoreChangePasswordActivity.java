/*
 * Screen for changing the login password. initViews binds three password fields and attaches a
 * text watcher to each. The confirm field's editor action and the next button go to listener
 * objects that hold this activity. submitPassword is final and package-private, so those helper
 * classes in the same package can reach it. It is gated by canSubmit, starts a
 * ButtonCooldownThread, then checks the inputs in a fixed order and shows a toast for the first
 * rule that fails. HandlerMsg turns integer codes into named constants.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.security.Md5Util;
import com.ralvotec.android.widgets.EditTextWatcher;

public class MoreChangePasswordActivity extends Activity
{
  private TextView titleText;
  EditText confirmPasswordEdit;
  EditText newPasswordEdit;
  EditText oldPasswordEdit;
  private SharedPreferences loginPrefs;
  Button nextButton;
  /**
   * Gate read by submitPassword; it is package-private, so helper classes in this package that
   * receive this activity can change it.
   */
  boolean canSubmit = true;
  int delayMillis = 2000;
  Handler handler = new ChangePasswordHandler(this);

  Dialog progressDialog;

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_morechangepassword);
    initViews();
  }

  private void initViews()
  {
    this.titleText = ((TextView)findViewById(R.id.common_title_text));
    this.titleText.setText(R.string.modify_password);
    // Mode 0 is Context.MODE_PRIVATE; the "password" entry of this "logininf" file is what
    // submitPassword compares the hashed old password against.
    this.loginPrefs = getSharedPreferences("logininf", 0);
    this.newPasswordEdit = ((EditText)findViewById(R.id.edit_password_1));
    this.confirmPasswordEdit = ((EditText)findViewById(R.id.edit_password_2));
    this.oldPasswordEdit = ((EditText)findViewById(R.id.edit_password_old));
    this.newPasswordEdit.addTextChangedListener(new EditTextWatcher(this.newPasswordEdit));
    this.confirmPasswordEdit.addTextChangedListener(new EditTextWatcher(this.confirmPasswordEdit));
    this.oldPasswordEdit.addTextChangedListener(new EditTextWatcher(this.oldPasswordEdit));
    this.confirmPasswordEdit.setOnEditorActionListener(new ChangePasswordEditorActionListener(this));
    this.nextButton = ((Button)findViewById(R.id.but_next));
    this.nextButton.setOnClickListener(new ChangePasswordClickListener(this));
    // Created once here and dismissed in finish, so finish depends on initViews having run.
    this.progressDialog = Utils.createDialog(this);
  }

  final void submitPassword()
  {
    if (this.canSubmit) {
      // The thread starts on every tap that passes the gate, before any validation, so it runs
      // whether or not the inputs pass the checks below.
      new ButtonCooldownThread(this).start();
      LFHApplication localLFHApplication = (LFHApplication)getApplication();
      // Rules run in this order and only the first failure is reported: empty field, new password
      // under 6 characters, new and confirm differ, then Md5Util hash of the old password not
      // equal to the stored value. For example, old "abc" and new "12345" give the length toast
      // even if the confirm text differs.
      if ((this.oldPasswordEdit.getText().toString().equals("")) || (this.newPasswordEdit.getText().toString().equals("")) || (this.confirmPasswordEdit.getText().toString().equals("")))
        Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
      else if (this.newPasswordEdit.getText().toString().length() < 6)
        Toast.makeText(this, "密码不能小于6位！", Toast.LENGTH_SHORT).show();
      else if (!this.newPasswordEdit.getText().toString().equals(this.confirmPasswordEdit.getText().toString()))
        Toast.makeText(this, "密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
      else if (!Md5Util.md5(this.oldPasswordEdit.getText().toString()).equals(this.loginPrefs.getString("password", "")))
        Toast.makeText(this, "旧密码错误，请重新输入！", Toast.LENGTH_SHORT).show();
    }
  }

  public void finish()
  {
    super.finish();
    // The dialog is dismissed after super.finish so it does not outlive the activity window.
    // overridePendingTransition must follow finish directly to replace the exit animation.
    this.progressDialog.dismiss();
    overridePendingTransition(R.anim.push_null, R.anim.push_right_out);
  }

  public void onTitleClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.back:
      finish();
    }
  }

  public static enum HandlerMsg
  {
    msg_other, msg_ok, msg_failure, msg_default;


    /**
     * Maps 0 to msg_failure, 1 to msg_ok and 11 to msg_other; any other value, such as 2 or -1,
     * falls through to msg_default, so the result is never null.
     */
    public static HandlerMsg getMessage(int paramInt)
    {
      HandlerMsg localHandlerMsg;
      switch (paramInt) {
      case 0:
        localHandlerMsg = msg_failure;
        break;
      case 1:
        localHandlerMsg = msg_ok;
        break;
      case 11:
        localHandlerMsg = msg_other;
        break;
      default:
        localHandlerMsg = msg_default;
      }

      return localHandlerMsg;
    }
  }
}
