package cn.fenrator.dcb.common.utils;

/**
 * Labels of the suggestion codes, indexed by the numeric value of the code ("06" is index 6).
 * Index 0 stands for code "00" (nothing chosen) and is never shown.
 */
public class ConstanceValue {

    /**
     * Service types, codes "01" to "06".
     */
    public static final String[] ServiceTypArray = {"", "环境卫生", "交通秩序", "政务服务", "行业窗口", "公共服务", "其他"};

    /**
     * Suggestion types, codes "01" to "03".
     */
    public static final String[] SuggestionTypeArray = {"", "投诉举报", "寻求帮助", "建言献策"};
}
