/*
 * Connects LoginActivity's view fields and click handler to the inflated layout. The constructor
 * looks up each view by id in source, assigns it to the activity's field and sends clicks on four
 * of the views to onViewClicked. It keeps those four views so that unbind can detach their
 * listeners and clear the activity's fields. unbind works once; a second call throws because
 * target is already null.
 */
package com.dalberix.smartcar.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import app.strings.StringDecoder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.view.CommenEditText;
import com.dalberix.smartcar.ui.view.DrawableEditText;

public class LoginActivity_ViewBinding implements Unbinder {
   /**
    * Set to null by unbind, which marks this binding as used up.
    */
   public LoginActivity target;

   public View viewLogin;

   public View viewLoginAgreeTv;

   public View viewLoginResetPwdTv;

   public View viewLoginRegisterTv;

   public LoginActivity_ViewBinding(final LoginActivity target, View source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from source or the view has another
      // type; the decoded string goes into that exception's message.
      target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, StringDecoder.decode("", ""), CommenEditText.class);
      target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, StringDecoder.decode("", ""), DrawableEditText.class);
      View view;
      view = Utils.findRequiredView(source, R.id.login_register_tv, StringDecoder.decode("", ""));
      target.loginRegisterTv = Utils.castView(view, R.id.login_register_tv, StringDecoder.decode("", ""), TextView.class);
      viewLoginRegisterTv = view;
      // The debouncing listener drops a click that arrives before the previous one is re-enabled
      // on the main thread, so a double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.login_reset_pwd_tv, StringDecoder.decode("", ""));
      target.loginResetPwdTv = Utils.castView(view, R.id.login_reset_pwd_tv, StringDecoder.decode("", ""), TextView.class);
      viewLoginResetPwdTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      // The checkbox gets no listener here; LoginActivity only reads isChecked when login is
      // tapped.
      target.loginAgreeCb = Utils.findRequiredViewAsType(source, R.id.login_agree_cb, StringDecoder.decode("", ""), CheckBox.class);
      view = Utils.findRequiredView(source, R.id.login_agree_tv, StringDecoder.decode("", ""));
      target.loginAgreeTv = Utils.castView(view, R.id.login_agree_tv, StringDecoder.decode("", ""), TextView.class);
      viewLoginAgreeTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      // The login button has no field in LoginActivity, so it is kept only here for unbind.
      view = Utils.findRequiredView(source, R.id.login_login, StringDecoder.decode("", ""));
      viewLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
   }

   @Override
   public void unbind() {
      LoginActivity target = this.target;
      // Guards against unbinding twice, which would otherwise fail on the already-cleared views.
      if (target == null) {
         throw new IllegalStateException(StringDecoder.decode("", ""));
      } else {
         this.target = null;

         target.loginUsername = null;
         target.loginPassword = null;
         target.loginRegisterTv = null;
         target.loginResetPwdTv = null;
         target.loginAgreeCb = null;
         target.loginAgreeTv = null;

         // Clearing each listener drops the anonymous listener's reference to the activity before
         // the view fields are released.
         viewLoginRegisterTv.setOnClickListener(null);
         viewLoginRegisterTv = null;
         viewLoginResetPwdTv.setOnClickListener(null);
         viewLoginResetPwdTv = null;
         viewLoginAgreeTv.setOnClickListener(null);
         viewLoginAgreeTv = null;
         viewLogin.setOnClickListener(null);
         viewLogin = null;
      }
   }
}
