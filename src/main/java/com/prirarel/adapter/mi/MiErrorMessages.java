package com.prirarel.adapter.mi;

import com.prirarel.Ut;

/**
 * 错误文本描述
 * @ClassName: MiErrorMessages
 * 
 */
public class MiErrorMessages {

    public static final String exceptionText = Ut.deCode(
            "");

    public static final String initFailedText = Ut.deCode(
            "");

    public static final String classMissingText = Ut.deCode(
            "");

    public static final String paramMissingText = Ut.deCode(
            "");

}
