package com.lornerix.util;

/**
 * 报表打印内容（EpsonUtil.netPrintForReport 的参数）。
 */
public class PrintReport {
}
