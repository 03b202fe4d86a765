package com.oblenia.Interface;

/**
 * 焦点接口，主要目的是将JTableDE中的焦点分配到子component中，
 * 为什么要做这么一个接口呢：
 * 假如，某个 单元格cell 中放置了一个textfield，
 * 不使用该接口的话，需要cell使用textfield.requestfocus强制要求
 * 获取焦点，但这样一并使得父窗口此时很难再获取焦点。
 * 所以，采用该接口，可以避免底层组件强制要求获得焦点
 *
 */
public interface InterfaceFocus {
    /**
     * Lets the implementer take focus for row nRow when asked, rather than a cell forcing it with
     * requestFocus.
     */
    public boolean notifyFocusEvent (int nRow);
}
