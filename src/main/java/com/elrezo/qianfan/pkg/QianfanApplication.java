/*
 * Application class that adds nothing of its own and leaves all startup work to QApplication.
 */
package com.elrezo.qianfan.pkg;

import com.elrezo.qianfan.pkg.utils.QApplication;

public class QianfanApplication extends QApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
