package com.elrezo.qianfan.pkg.activitys.personals;

import com.elrezo.qianfan.pkg.activitys.ForgetPassword;

/**
 * Reset the password with an SMS code: the ForgetPassword screen under the name the login and
 * settings screens open.
 */
public class ForgetPasswordActivity extends ForgetPassword {
}
