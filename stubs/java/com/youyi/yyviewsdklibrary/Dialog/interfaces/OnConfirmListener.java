/*
 * Stand-in for the youyi view SDK, which no registry here serves: the confirm button of YYSDK.showSure.
 */
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
