/*
 * Stand-in for the youyi view SDK, which no registry here serves: the cancel button of YYSDK.showSure.
 */
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
