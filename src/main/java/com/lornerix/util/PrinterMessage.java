package com.lornerix.util;

/**
 * 打印机消息对象
 * 
 */
public class PrinterMessage {
}
