/*
 * Builds printer tickets by writing command byte arrays and GBK-encoded text straight to a
 * socket's output stream. netExportPrint is the main entry: marginRight first pads each item's
 * price, quantity and amount strings in place, then print_type picks the kitchen, cashier or
 * customer layout, and each layout starts with the shared header from printLookUp (kitchen tickets
 * reach it through cookerPrinter and kitChenPrint). Layout choices hang on size_type: the value
 * "ehd22" selects wider rules, its own tab tables and wrap widths, and any other value gets the
 * narrower set. Dish names and remarks are wrapped by counting a character whose UTF-8 form is
 * three bytes as two columns and any other as one. Separate entry points print a one-dish slip, a
 * queue ticket and a shift handover, and printImage sends a bitmap as 24-dot bands; the caller
 * supplies and keeps the socket.
 */
package com.lornerix.util;

import android.graphics.Bitmap;

import com.lornerix.manage.service.CookBookService;
import com.gartezo.tz.manage.domain.Order_Hand_Over;
import com.gartezo.tz.manage.domain.Printer_Info;
import com.gartezo.tz.manage.domain.Queue_Info;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 爱普森小票热敏打印机，中文编码为GBK
 */
public class EpsonUtil
{

	/**
	 * Callers write these arrays raw to the stream and never undo a setting; they switch by
	 * writing another array. So each section first sets its own size and alignment, and the
	 * DIGITAL_* and CHAR_* arrays are written in pairs.
	 */
	public static final byte[] DIGITAL_HIGHER = { 0x1b, 0x21, 16 };// 设置数字二倍高 默认宽
	public static final byte[] DIGITAL_HIGHER_B =
	{ 0x1b, 0x21, 24 };// 设置数字二倍高 二倍宽
	public static final byte[] DIGITAL_NORMAL =
	{ 0x1b, 0x21, 0 };// 设置数字正常大小
	public static final byte[] CHAR_NORMAL =
	{ 0x1d, 0x21, 0 };// 设置字符正常大小
	public static final byte[] CHAR_HIGHER_BOOST =
	{ 0x1d, 0x21, 1 };// 设置字符二倍高 字体不变粗 默认宽
	public static final byte[] CHAR_BOOST = { 0x1d, 0x21, 17 };// 设置字符二倍高 字体变粗 二倍宽
	public static final byte[] FONT_B =
	{ 0x1b, 0x21, 8 };
	public static final byte[] CLEAR_FONT =
	{ 0x1b, 0x21, 1 };
	public static final byte[] ALIGN_CENTER =
	{ 0x1b, 'a', 1 };// 打印内容居中
	public static final byte[] ALIGN_LEFT =
	{ 0x1b, 'a', 0 };// 打印内容居左
	public static final byte[] ALIGN_RIGHT =
	{ 0x1b, 'a', 2 };// 打印内容居右
	public static final byte[] PAPER_CUT =
	{ 0x1d, 86, 66, 1 };// 切刀、走纸
	public static final byte[] INIT =
	{ 27, 64 };// 初始化打印机
	public static final byte[] GO_PAPER =
	{ 27, 100, 1 };// 小票走纸
	public static final byte[] OPEN_BOX =
	{ 0x1b, 0x70, 0x00, 50, 100 };// 弹钱箱
	/**
	 * The SET_WRAP_* arrays are written just before rows whose columns are split by a tab byte
	 * (9), so they decide where those columns land. The numbered ones come as a plain version used
	 * for ehd22 and a _58 version used for any other size_type.
	 */
	public static final byte[] SET_WRAP =
	{ 0x1B, 0x44, 0x17, 0x21, 0 };// 设置换行
	public static final byte[] SET_WRAP_01 =
	{ 27, 68, 20, 27, 36, 0 };// 小票左右两边换行
	public static final byte[] SET_WRAP_01_58 =
	{ 27, 68, 11, 18, 26, 0 };// 小票左右两边换行
	public static final byte[] SET_WRAP_02 =
	{ 27, 68, 0x17, 30, 0 };// 小票头部换行
	public static final byte[] SET_WRAP_02_58 =
	{ 27, 68, 14, 21, 0 };// 小票头部换行
	public static final byte[] SET_WRAP_03 =
	{ 27, 68, 27, 0 };// 小票统计换行
	public static final byte[] SET_WRAP_03_58 =
	{ 27, 68, 15, 0 };// 小票统计换行
	public static final byte[] SET_WRAP_REPORT =
	{ 27, 68, 18, 0 };// 卖估统计表换行
	public static final byte[] SET_WRAP_04 =
	{ 27, 68, 18, 27, 36, 0 };// 小票左右两边换行
	public static final byte[] SET_WRAP_04_58 =
	{ 27, 68, 12, 15, 19, 0 };// 小票左右两边换行
	public static final byte[] SET_WRAP_58 =
	{ 27, 68, 24, 0 };// 针对收银小票的换行
	public static final byte[] SET_WRAP_LOOKUP1 =
	{ 27, 68, 22, 0 };// 收银单人换行
	public static final byte[] SET_WRAP_LOOKUP2 =
	{ 27, 68, 11, 0 };// 收银单人换行
	/**
	 * Sent at the start of each printLookUp header, so in cut mode every per-dish kitchen ticket
	 * gets it, not just the first.
	 */
	public static final byte[] BUZZER_PROMPT =
	{ 27, 66, 3, 1 };// 蜂鸣提示
	/**
	 * Shared two-decimal formatter for money values; it always shows two fractional digits, so 8.5
	 * becomes "8.50" and 1234.567 becomes "1234.57". The width sums in marginRight and
	 * standardString rely on that fixed form.
	 */
	private static final DecimalFormat numFormat = new DecimalFormat("0.00");

	/**
	 * 报表统计方法
	 *
	 * @param printReport
	 * @param printers
	 * @throws IOException
	 */
	public synchronized static void netPrintForReport(PrintReport printReport, List<Printer_Info> printers)
			throws IOException
	{
	}


	/**
	 * 厨帮打印
	 *
	 * @param os
	 * @param printer
	 * @param list
	 * @throws IOException
	 */
	private static void kitChenPrint(PrinterMessage1 printMsg, OutputStream os, Printer_Info printer,
			List<PrinterContext> list, String size_type) throws IOException
	{
		// Any value other than 1 prints the whole list on one ticket: one header, every dish under
		// it, then printRow blank lines and one cut. A value of 1 hands off to CutPaperPrint for
		// one ticket per dish. The header reads list.get(0), so the list must not be empty;
		// cookerPrinter only passes non-empty groups.
		if (printer.getIsCutPaper() != 1)
		{
			// 不压缩
			printLookUp(printMsg, os, printer, list, size_type);
			// cusstomer_count here is the remark width handed to handler as its last argument, 16
			// on ehd22 and 10 otherwise; the dish name wraps at a fixed 18 columns.
			int cusstomer_count = 0;
			byte[] SET_WRAP_CUSSTOMER = null;
			if (size_type.equals("ehd22"))
			{
				cusstomer_count = 16;
				SET_WRAP_CUSSTOMER = SET_WRAP_02;
			} else
			{
				cusstomer_count = 10;
				SET_WRAP_CUSSTOMER = SET_WRAP_02_58;
			}
			// Sets the tab columns before the first tab-separated row, replacing the
			// SET_WRAP_LOOKUP1 columns that printLookUp leaves on ehd22.
			os.write(SET_WRAP_CUSSTOMER);
			String LINE = new String("\r\n----------------------------------------------\r\n");
			// The column title row appears only in save mode; without it the dish rows follow the
			// header directly.
			if (printMsg.getIs_save_mode() == 1)
			{
				os.write(LINE.getBytes("gbk"));
				os.write(new String("菜品名称").getBytes("gbk"));
				os.write(9);
				os.write(new String("数量").getBytes("gbk"));
				os.write(9);
				os.write(new String("备注").getBytes("gbk"));
			}
			for (int j = 0; j < list.size(); j++)
			{
				PrinterContext priterContext = list.get(j);
				// Each dish becomes one or more Change_Line rows: name pieces and remark pieces
				// paired row by row, with the quantity only on the first row. Trimming first keeps
				// outer spaces from costing columns; name and remark must not both be empty after
				// trimming, or handler has no row to hold the count.
				List<Change_Line> list1 = handler(priterContext.getItemName().trim(), priterContext.getRemark().trim(),
						priterContext.getQtyStr().trim(), 18, cusstomer_count);
				for (int i = 0; i < (list1.size()); i++)
				{
					// A row with no name piece, which happens when the remark needs more rows than
					// the name, still starts a new line and a tab so its remark keeps to the
					// right-hand columns.
					if (list1.get(i).getItemname() != null)
					{
						os.write(new String("\r\n" + list1.get(i).getItemname()).getBytes("gbk"));
						os.write(9);
					} else
					{
						os.write(new String("\r\n").getBytes("gbk"));
						os.write(9);
					}
					// Only the first row carries a count, with the unit appended directly, so a
					// trimmed quantity "2.0" and unit "份" print as "2.0份".
					if (list1.get(i).getCount() != null)
					{
						os.write(new String(list1.get(i).getCount() + priterContext.getUnitname()).getBytes("gbk"));
						os.write(9);
					} else
					{
						os.write(9);
						os.write(new String("").getBytes("gbk"));
						os.write(9);
					}
					if (list1.get(i).getRemark() != null)
					{
						os.write(new String(list1.get(i).getRemark()).getBytes("gbk"));
					}
				}
			}
			// Feeds printMsg.getPrintrows() blank lines after the last dish and before the cut.
			printRow(os, printMsg);
			os.write(PAPER_CUT);
		} else
		{
			CutPaperPrint(printMsg, os, printer, list, size_type);
		}

	}

	/**
	 * Writes one CRLF per configured print row from the message; zero or a negative count writes
	 * nothing. Callers use it as the trailing feed before PAPER_CUT.
	 */
	private static void printRow(OutputStream os, PrinterMessage1 printMsg)
			throws UnsupportedEncodingException, IOException
	{
		for (int i = 0; i < printMsg.getPrintrows(); i++)
		{
			os.write(new String("\r\n").getBytes("gbk"));
		}
	}

	/**
	 * 厨帮打印纸压缩处理打印单
	 *
	 * @param os
	 * @param printer
	 * @param list
	 * @throws IOException
	 */
	private static void CutPaperPrint(PrinterMessage1 printMsg, OutputStream os, Printer_Info printer,
			List<PrinterContext> list, String size_type) throws IOException
	{
		// Each pass prints a complete ticket for dish j alone: a fresh header, the tab columns,
		// that dish's rows and a cut, so n dishes give n tickets. The header is built from the
		// whole list, so its call-up label always comes from list.get(0), not from dish j.
		for (int j = 0; j < list.size(); j++)
		{
			printLookUp(printMsg, os, printer, list, size_type);
			os.write(size_type.equals("ehd22") ? SET_WRAP_02 : SET_WRAP_02_58); // 设置行间距头部

			if (printMsg.getIs_save_mode() == 1)
			{
				os.write(new String("\r\n----------------------------------------------\r\n").getBytes("gbk"));
				os.write(new String("菜品名称").getBytes("gbk"));
				os.write(9);
				os.write(new String("数量").getBytes("gbk"));
				os.write(9);
				os.write(new String("备注").getBytes("gbk"));
			}
			// The dish name wraps at a fixed 18 columns; only the remark width depends on
			// size_type.
			PrinterContext priterContext = list.get(j);
			// The wrap and the remark width follow the size_type: 16 for ehd22 and 10 otherwise.
			List<Change_Line> list1 = handler(priterContext.getItemName().trim(), priterContext.getRemark().trim(),
					priterContext.getQtyStr().trim(), 18, size_type.equals("ehd22") ? 16 : 10);
			for (int i = 0; i < list1.size(); i++)
			{
				Change_Line cl = list1.get(i);
				if (cl.getItemname() != null)
				{
					os.write(new String("\r\n" + cl.getItemname()).getBytes("gbk"));
					os.write(9);
				} else
				{
					os.write(new String("\r\n").getBytes("gbk"));
					os.write(9);
				}
				if (list1.get(i).getCount() != null)
				{
					os.write(new String(cl.getCount() + priterContext.getUnitname()).getBytes("gbk"));
					os.write(9);
				} else
				{
					os.write(9);
					os.write(new String("").getBytes("gbk"));
					os.write(9);
				}
				if (list1.get(i).getRemark() != null)
				{
					os.write(new String(cl.getRemark()).getBytes("gbk"));
				}

			}

			// Between tickets only GO_PAPER feeds; the last ticket gets the configured blank lines
			// instead. For three dishes, tickets 0 and 1 use GO_PAPER, ticket 2 uses printRow, and
			// each one ends in PAPER_CUT.
			if (j == list.size() - 1)
			{
				printRow(os, printMsg);
			} else
			{
				os.write(GO_PAPER);
			}
			os.write(PAPER_CUT);
		}
	}

	/**
	 * 打印第一个助记
	 */
	public static void netExportPrint1(PrinterMessage2 printMsg, Printer_Info printer, String installtionKey, Socket client)
	{
		// Prints a single-dish slip: a centered title in the large font, then table, dish with its
		// count after a tab on the same line, order id and time.
		try
		{			
			// 助记
			OutputStream os = client.getOutputStream();
			os.write(INIT);
			os.write(CHAR_BOOST);
			os.write(DIGITAL_HIGHER);
			os.write(ALIGN_CENTER);
			os.write(new String(printMsg.getTitle() + "\r\n").getBytes("gbk"));
			os.flush();
			os.write(DIGITAL_HIGHER);
			os.write(CHAR_HIGHER_BOOST);
			os.write(ALIGN_LEFT);
			os.write(new String("台号：" + printMsg.getTableName()	+ "\r\n").getBytes("gbk"));
			os.write(new String("菜名：" + printMsg.getDishName()).getBytes("gbk"));
			os.write(9);
			os.write(new String("份数：" + printMsg.getCount()	+ "\r\n").getBytes("gbk"));
			os.write(new String("单号：" + printMsg.getOrderid()	+ "\r\n").getBytes("gbk"));
			os.write(new String("时间：" + printMsg.getDateTime() + "\r\n").getBytes("gbk"));
			// The trailing feed count is read from the printer here, whereas printRow reads it
			// from the message.
			for (int i = 0; i < printer.getPrintrows(); i++)
			{
				os.write(new String("\r\n").getBytes("gbk"));
			}
			os.write(PAPER_CUT);
			os.flush();
		} catch (IOException e)
		{
		}

	}

	/**
	 * Formats the seven summary amounts of a cashier receipt and pads them to one common width so
	 * they line up on the right. The order is fixed and cashierPrinter reads it by index: 0
	 * service fee with "+", 1 vouchers with "-", 2 total, 3 discount, 4 adjustment with "-", 5
	 * receivable, 6 cash paid. It must run after marginRight, because it reads and re-pads the
	 * item strings marginRight built, and it needs a non-empty list.
	 */
	private static String[] standardString(PrinterMessage1 printMsg, List<PrinterContext> list, String size_type)
	{
        String[] standardStr = { "+" + numFormat.format(printMsg.getServicefee()),
                "-" + numFormat.format(printMsg.getVouchers()), numFormat.format(printMsg.getTotalPrice()),
                numFormat.format(printMsg.getDiscountamount1()), "-" + numFormat.format(printMsg.getDiscountamount()),
                numFormat.format(printMsg.getReceivableAmount()), numFormat.format(printMsg.getPaidIn_cash()) };
		
		// ehd22 aligns against the quantity column, taking the larger of the first item's qtyStr
		// length plus 2 and the longest summary; other sizes align against the amount column.
		// Example: longest summary "+128.00" has 7 chars and the first amountStr "  12.00" also 7,
		// so the width is 7 and "-0.00" becomes "  -0.00".
		int maxLength = 0;
		if (size_type.equals("ehd22"))
		{
			if (list.get(0).getQtyStr().length() + 2 > getMaxLength(standardStr))
			{
				maxLength = list.get(0).getQtyStr().length() + 2;
			} else
			{
				maxLength = getMaxLength(standardStr);
			}
		} else
		{
			int lenFirst = list.get(0).getAmountStr().length();
			int lenSecond = getMaxLength(standardStr);
			if (lenFirst > lenSecond)
			{
				maxLength = lenFirst;
			} else
			{
				maxLength = lenSecond;
			}
		}
		for (int i = 0; i < standardStr.length; i++)
		{
			standardStr[i] = addSpace(standardStr[i], maxLength);
		}
		// Items are re-padded to the shared width. On ehd22 the quantity is padded two short,
		// leaving room for the unit name written right after it; the two-character Chinese titles
		// are padded two short because they take four columns, so with width 7 "数量" gets three
		// spaces and still spans 7.
		for (int j = 0; j < list.size(); j++)
		{
			PrinterContext priterContext = list.get(j);
			if (size_type.equals("ehd22"))
			{
				priterContext.setQtyStr(addSpace(priterContext.getQtyStr(), (maxLength - 2)));
				priterContext.setQtyName(addSpace(priterContext.getQtyName(), (maxLength - 2)));
			} else
			{
				priterContext.setAmountStr(addSpace(priterContext.getAmountStr(), maxLength));
				priterContext.setAmountName(addSpace(priterContext.getAmountName(), (maxLength - 2)));
			}
		}
		return standardStr;
	}

	/**
	 * Returns the longest string length in the array, starting from element 0, so the array needs
	 * at least one element. Lengths are char counts, which match printed columns for the digits
	 * and signs passed in here.
	 */
	private static int getMaxLength(String[] chars)
	{
		int maxLength = chars[0].length();
		for (int i = 0; i < chars.length; i++)
		{
			if (maxLength < chars[i].length())
			{
				maxLength = chars[i].length();
			}
		}
		return maxLength;
	}

	/**
	 * 点单、收银、打印的助记部分
	 *
	 * @param printMsg
	 * @param os
	 * @param printer
	 * @param list
	 * @param size_type
	 */
	private static void printLookUp(PrinterMessage1 printMsg, OutputStream os, Printer_Info printer,
			List<PrinterContext> list, String size_type) throws IOException
	{
		// Writes the common header of kitchen, cashier and customer tickets and leaves the printer
		// in body font, left aligned, at the end of the last header line without a line break.
		// Each caller's next output starts with its own CRLF.
		os.write(BUZZER_PROMPT);
		// The double-width title is used on ehd22 or when the shop name has at most 8 chars;
		// longer names on other paper get double height only. With isFontMax 0 the double-width
		// choice is replaced at once by double height, so double width survives only for other
		// isFontMax values.
		if (size_type.equals("ehd22")
				|| (printMsg.getShop() != null && printMsg.getShop().length() <= 8))
		{
			os.write(DIGITAL_HIGHER_B);
			os.write(CHAR_BOOST);
			if (printer.getIsFontMax() == 0)
			{
				os.write(DIGITAL_HIGHER);
				os.write(CHAR_HIGHER_BOOST);
			}
		} else
		{
			os.write(DIGITAL_HIGHER);
			os.write(CHAR_HIGHER_BOOST);
		}
		os.write(ALIGN_CENTER);
		os.write(new String("\r\n").getBytes("gbk"));
		if (printMsg.getShop() != null)
		{
			os.write(new String(printMsg.getShop() + "\r\n").getBytes("gbk"));
		}
		// The store name from the CookBookService singleton prints as a second centered line only
		// when it has non-blank text.
		if (!(CookBookService.getInstance().getStoreName() == null
				|| "".equals(CookBookService.getInstance().getStoreName().trim())))
		{
			os.write(new String(CookBookService.getInstance().getStoreName() + "\r\n").getBytes("gbk"));
		}
		os.flush();
		// Body font for the rest of the ticket: isFontMax 1 keeps double height, any other value
		// returns to normal size.
		if (printer.getIsFontMax() == 1)
		{
			os.write(DIGITAL_HIGHER);
			os.write(CHAR_HIGHER_BOOST);
		} else
		{
			os.write(DIGITAL_NORMAL);
			os.write(CHAR_NORMAL);
		}
		os.write(ALIGN_LEFT);
		// Label choice: type 0 shows the kitchen label only in save mode, 1 the cashier label, 2
		// the customer label, and any other type prints no label line.
		String print_type = null;
		if (printMsg.getPrint_type() == 0)
		{
			if (printMsg.getIs_save_mode() == 0)
			{
				print_type = null;
			} else
			{
				print_type = "后厨单";
			}
		} else if (printMsg.getPrint_type() == 1)
		{
			print_type = "收银单";
		} else if (printMsg.getPrint_type() == 2)
		{
			print_type = "客户单";
		}
		if (print_type != null)
		{
			os.write(new String(print_type + "\r\n").getBytes("gbk"));
		}
		os.write(new String("台号： " + printMsg.getTableName()).getBytes("gbk"));
		String next_print = "";
		// On ehd22 the next field shares the table-number line, after a tab placed by
		// SET_WRAP_LOOKUP1; on other sizes next_print starts that field on a new line.
		if (size_type.equals("ehd22"))
		{
			os.write(SET_WRAP_LOOKUP1);
			next_print = "";
			os.write(9);
		} else
		{
			next_print = "\r\n";
		}
		if (printMsg.getPrint_type() == 1)
		{// 收银单
			if (printMsg.getCashier_account() != null)
			{
				os.write(new String(next_print + "收银员：" + printMsg.getCashier_account() + "  ").getBytes("gbk"));
			}
		} else
		{// 其他
			if (printMsg.getWaiter() != null && !"".equals(printMsg.getWaiter().trim()))
			{
				os.write(9);
				os.write(new String(next_print + "服务员：" + printMsg.getWaiter() + "  ").getBytes("gbk"));
			}
		}
		// Kitchen tickets are marked by the first dish's status only: 8 prints (叫起), any other
		// value above 1 prints (即起), and 1 or below adds nothing. cookerPrinter's second group can
		// mix statuses, and only its first dish decides.
		if (printMsg.getPrint_type() == 0)
		{// 后厨单时显示
			if (list.get(0).getStatus() > 1)
			{
				String serveFood = null;
				if (list.get(0).getStatus() == 8)
				{
					serveFood = "叫起";
				} else
				{
					serveFood = "即起";
				}
				os.write(new String("\r\n(" + serveFood + ")").getBytes("gbk"));
			}
		}
		if (!(printMsg.getOrderNo() == null || "".equals(printMsg.getOrderNo().trim())))
		{
			// 打印单号
			os.write(new String("\r\n单号： " + printMsg.getOrderNo() + "  ").getBytes("gbk"));
		}
		// Date and time print when either is present. The date gets a trailing space and loses its
		// first two characters through substring(2). On ehd22 the time starts a new line only when
		// an order number was printed; otherwise it follows on the previous line.
		if (printMsg.getDate() != null || printMsg.getTime() != null)
		{
			String date = printMsg.getDate() == null ? "" : printMsg.getDate() + " ";
			String time = printMsg.getTime() == null ? "" : printMsg.getTime();
			if (!(printMsg.getOrderNo() == null || "".equals(printMsg.getOrderNo().trim())))
			{
				if (size_type.equals("ehd22"))
				{
					next_print = "\r\n";
				}
			}
			if (!"".equals(date))
			{
				os.write(new String(next_print + "时间： " + date.substring(2) + time).getBytes("gbk"));
			} else
			{
				os.write(new String(next_print + "时间： " + date + time).getBytes("gbk"));
			}
		}
	}

	/**
	 * Splits a dish name and its remark into printable rows. Width is counted per char: one whose
	 * UTF-8 encoding is three bytes, as for most Chinese characters, counts two columns, anything
	 * else one. A piece is cut as soon as the running width reaches the limit, so it can run one
	 * column over: with limit 4, "ab鸡肉" splits into "ab鸡" and "肉", while "abc鸡" stays one piece of
	 * width 5. Name pieces use cusstomer_count, remark pieces count_length.
	 */
	public static List<Change_Line> handler(String item_name, String remark, String count_str, int cusstomer_count,
			int count_length) throws UnsupportedEncodingException
	{
		List<Change_Line> list = new ArrayList<Change_Line>();
		int actual_count = 0;
		int beginIndex = 0;
		for (int i = 0; i < item_name.length(); i++)
		{
			Change_Line change_line = new Change_Line();
			if (String.valueOf(item_name.charAt(i)).getBytes("utf-8").length != 3)
			{
				actual_count++;
			} else
			{
				actual_count += 2;
			}
			if (actual_count >= cusstomer_count)
			{
				String itemName = item_name.substring(beginIndex, i + 1);
				beginIndex = i + 1;
				actual_count = 0;
				change_line.setItemname(itemName);
				list.add(change_line);
			} else if (i == item_name.length() - 1)
			{
				String itemName = item_name.substring(beginIndex, item_name.length());
				change_line.setItemname(itemName);
				list.add(change_line);
			}
		}
		// Remark pieces fill rows in order: piece m goes into row m when that row exists,
		// otherwise a new row holding only a remark is appended. A two-row name and a three-row
		// remark give three rows, the last with no name.
		actual_count = 0;
		beginIndex = 0;
		int m = 0;
		for (int i = 0; i < remark.length(); i++)
		{
			if (String.valueOf(remark.charAt(i)).getBytes("utf-8").length != 3)
			{
				actual_count++;
			} else
			{
				actual_count += 2;
			}
			if (actual_count >= count_length)
			{
				String itemName = remark.substring(beginIndex, i + 1);
				beginIndex = i + 1;
				actual_count = 0;
				if (list.size() > m)
				{
					list.get(m).setRemark(itemName);
				} else
				{
					Change_Line change_line = new Change_Line();
					change_line.setRemark(itemName);
					list.add(change_line);
				}
				m++;
			} else if (i == remark.length() - 1)
			{
				String itemName = remark.substring(beginIndex, remark.length());
				if (list.size() > m)
				{
					list.get(m).setRemark(itemName);
				} else
				{
					Change_Line change_line = new Change_Line();
					change_line.setRemark(itemName);
					list.add(change_line);
				}
			}
		}
		// The count always goes on row 0; if name and remark are both empty the list is empty and
		// this call throws IndexOutOfBoundsException.
		list.get(0).setCount(count_str);
		return list;
	}

	/**
	 * 补字符串的空格
	 *
	 * @param str
	 * @param max_length
	 *            最大值
	 */
	public static String addSpace(String str, int max_length)
	{
		// Left-pads with spaces up to max_length chars, which right-aligns numbers:
		// addSpace("8.50", 6) gives "  8.50". A string already at or past max_length, or a
		// max_length of zero or less, comes back unchanged. Length is counted in chars, so a
		// Chinese character counts as one here.
		int strLen = str.length();
		if (strLen < max_length)
		{
			for (int i = 0; i < max_length - strLen; i++)
			{
				str = " " + str;
			}
			return str;
		}
		return str;
	}

	/**
	 * 左右两边补齐处理
	 *
	 * @param list
	 * @return
	 */
	public static List<PrinterContext> marginRight(List<PrinterContext> list)
	{
		// Finds the largest price, quantity and amount over the whole list, then writes padded
		// display strings back into each item and returns the same list it was given. Starting
		// values come from item 0, so the list must not be empty; the loop then revisits item 0 as
		// well.
		double max_price = list.get(0).getPrice();// 最大的售价
		double max_qty = 0.00;// 最大数量
		if (list.get(0).getWeight() > 0)
		{// 称重
			// For a weighed item the quantity used is qty * weight / qty, which is the weight
			// itself when qty is non-zero.
			max_qty = list.get(0).getQty() * list.get(0).getWeight() / list.get(0).getQty();
		} else
		{
			max_qty = list.get(0).getQty();
		}
		double max_amount = max_qty * list.get(0).getPrice();
		for (int j = 0; j < list.size(); j++)
		{
			double amount = 0.00;
			double qty = 0.00;
			PrinterContext priterContext = list.get(j);
			if (max_price < priterContext.getPrice())
			{
				max_price = priterContext.getPrice();
			}
			if (priterContext.getWeight() > 0)
			{// 称重
				qty = priterContext.getQty() * priterContext.getWeight() / priterContext.getQty();
			} else
			{
				qty = priterContext.getQty();
			}
			amount = qty * priterContext.getPrice();
			if (max_qty < qty)
			{
				max_qty = qty;
			}
			if (max_amount < amount)
			{
				max_amount = amount;
			}
		}
		// Turns the largest quantity into a column width: the length of its default double text,
		// so 12.5 gives "12.5" and width 4.
		if (("" + max_qty).length() > 2)
		{
			max_qty = ("" + max_qty).length();
		} else
		{
			max_qty = 2;
		}
		// Widths are the lengths of the largest values in two-decimal form: prices 8.5 and 128
		// give "8.50" and "128.00", width 6, so "8.50" prints as "  8.50".
		int maxPriceLen = numFormat.format(max_price).length();
		int maxAmountLen = numFormat.format(max_amount).length();

		for (int j = 0; j < list.size(); j++)
		{
			String amount;
			PrinterContext priterContext = list.get(j);
			String priceStr = numFormat.format(priterContext.getPrice());
			priterContext.setPriceStr(addSpace(priceStr, maxPriceLen));
			priterContext.setPriceName(addSpace("价格", (maxPriceLen - 2)));// 1个汉字占2个英文或数字
			priterContext.setQtyName(addSpace("数量", (int) max_qty));
			// For a weighed item the amount is price times weight, and qty itself is overwritten
			// with that weight, so later reads of getQty on this item return the weight.
			if (priterContext.getWeight() > 0)
			{
				amount = numFormat
						.format(priterContext.getQty() * priterContext.getPrice() * priterContext.getWeight()
								/ priterContext.getQty());
				priterContext.setQty(priterContext.getQty() * priterContext.getWeight() / priterContext.getQty());
			} else
			{
				amount = numFormat.format(priterContext.getQty() * priterContext.getPrice());
			}
			// The quantity prints in Java's default double form such as "2.0", not through
			// numFormat, which is why its width was measured in that same form.
			priterContext.setQtyStr(addSpace("" + priterContext.getQty(), (int) max_qty));
			priterContext.setAmountStr(addSpace(amount, maxAmountLen));
			priterContext.setAmountName(addSpace("金额", (maxAmountLen - 2)));// 1个汉字占2个英文或数字
		}
		return list;
	}

	/**
	 * Main receipt entry. Being static synchronized, it shares the class lock with
	 * netPrintForReport, so two threads cannot interleave receipts through these methods.
	 * marginRight runs first and mutates the message's own items before any byte is written.
	 */
	public static synchronized void netExportPrint(PrinterMessage1 printMsg, Printer_Info printer, String size_type,
			Socket client) throws IOException
	{		
		List<PrinterContext> printerContexts = null;
			printerContexts = marginRight(printMsg.getContexts());
			
		// 收银打印
		OutputStream os = client.getOutputStream();
		os.write(INIT);

		byte[] SET_WRAP_01_NUM = null;
		byte[] SET_WRAP_03_NUM = null;
		byte[] SET_WRAP_04_NUM = null;
		String LINE = null;
		String LINE_LONG = null;
		int cusstomer_count = 0;
		int account_count = 0;
		// ehd22 gets 46-dash rules, 18-column names on customer tickets and 16 on cashier tickets;
		// any other size gets 32 dashes, 9 and 10.
		if (size_type.equals("ehd22"))
		{
			LINE = "\r\n----------------------------------------------\r\n";
			LINE_LONG = "----------------------------------------------\r\n";
			SET_WRAP_01_NUM = SET_WRAP_01;
			SET_WRAP_03_NUM = SET_WRAP_03;
			SET_WRAP_04_NUM = SET_WRAP_04;
			cusstomer_count = 18;
			account_count = 16;
		} else
		{
			LINE = "\r\n--------------------------------\r\n";
			LINE_LONG = "--------------------------------\r\n";
			SET_WRAP_01_NUM = SET_WRAP_01_58;
			SET_WRAP_03_NUM = SET_WRAP_03_58;
			SET_WRAP_04_NUM = SET_WRAP_04_58;
			cusstomer_count = 9;
			account_count = 10;
		}
		// Type 0 goes through cookerPrinter, which writes its own headers and cuts; types 1 and 2
		// write the header here and cut after the body. Any other type sends only INIT before the
		// flush.
		switch (printMsg.getPrint_type())
		{
		case 0:
			cookerPrinter(os, printer, size_type, printMsg, printerContexts);
			break;
		case 1:
			printLookUp(printMsg, os, printer, printerContexts, size_type);
			cashierPrinter(os, SET_WRAP_04_NUM, LINE, LINE_LONG, size_type, account_count, printMsg, printerContexts,
					printer);
			os.write(PAPER_CUT);
			break;
		case 2:
			printLookUp(printMsg, os, printer, printerContexts, size_type);
			cusstomerPrinter(os, SET_WRAP_01_NUM, SET_WRAP_03_NUM, LINE, LINE_LONG, cusstomer_count, printMsg,
					printerContexts);
			os.write(PAPER_CUT);
			break;
		}
		// Flushes but does not close; the caller owns the socket and its stream.
		os.flush();
	}

	private static void cusstomerPrinter(OutputStream os, byte[] SET_WRAP_01_NUM, byte[] SET_WRAP_03_NUM, String LINE,
			String LINE_LONG, int cusstomer_count, PrinterMessage1 printMsg, List<PrinterContext> printerContexts)
			throws IOException
	{
		os.write(SET_WRAP_01_NUM); // 设置行间距头部
		os.write(LINE.getBytes("gbk")); // 提示线
		// netExportPrint calls this with print_type 2, so the name and quantity titles print on
		// that path.
		if (printMsg.getIs_save_mode() == 1 || printMsg.getPrint_type() > 0)
		{
			os.write(new String("菜品名称").getBytes("gbk"));
			os.write(9);
			os.write(new String("数量").getBytes("gbk"));
			os.write(9);
		}
		// Price and amount titles are taken from item 0 because marginRight gave every item the
		// same padded titles.
		os.write(new String(printerContexts.get(0).getPriceName()).getBytes("gbk"));
		os.write(9);
		os.write(new String(printerContexts.get(0).getAmountName() + "\r\n").getBytes("gbk"));
		for (int j = 0; j < printerContexts.size(); j++)
		{
			boolean flag = true;
			PrinterContext priterContext = printerContexts.get(j);
			int actual_count = 0;
			int beginIndex = 0;
			// Uses handler's width rule: the name is cut into pieces of about cusstomer_count
			// columns. The first piece carries quantity with unit, price and amount on its line,
			// and later pieces print alone below it. An item with an empty name prints nothing,
			// since this loop never runs.
			for (int i = 0; i < priterContext.getItemName().length(); i++)
			{
				if (String.valueOf(priterContext.getItemName().charAt(i)).getBytes("utf-8").length != 3)
				{
					actual_count++;
				} else
				{
					actual_count += 2;
				}
				if (actual_count >= cusstomer_count)
				{
					String itemName = priterContext.getItemName().substring(beginIndex, i + 1);
					beginIndex = i + 1;
					actual_count = 0;
					if (flag)
					{
						flag = false;
						os.write(new String(itemName).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getQtyStr() + priterContext.getUnitname()).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getPriceStr()).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getAmountStr() + "\r\n").getBytes("gbk"));
					} else
					{
						os.write(new String(itemName + "\r\n").getBytes("gbk"));
					}
				} else if (i == priterContext.getItemName().length() - 1)
				{
					String itemName = priterContext.getItemName().substring(beginIndex,
							priterContext.getItemName().length());
					if (flag)
					{
						flag = false;
						os.write(new String(itemName).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getQtyStr() + priterContext.getUnitname()).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getPriceStr()).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getAmountStr() + "\r\n").getBytes("gbk"));
					} else
					{
						os.write(new String(itemName + "\r\n").getBytes("gbk"));
					}
				}
			}
		}
		os.write(LINE_LONG.getBytes("gbk"));// 换行打印
		String total = numFormat.format(printMsg.getTotalPrice());
		// Switches to the summary tab columns and tabs once so the total sits to the right.
		os.write(SET_WRAP_03_NUM);
		os.write(9);
		os.write(new String("总计：" + total + "元\r\n").getBytes("gbk"));
		// The QR flag is read from the message here; cashierPrinter and QueuePrint read it from
		// the printer.
		if (printMsg.getIs_print_qrcode() == 1)
		{
			Bitmap bitMap = QRCodeUtil.generateQRImage("http://www.baidu.com", 220);
			if (bitMap != null)
			{
				printImage(bitMap, os); // 打印二维码
			}
		}
		printRow(os, printMsg);
	}

	private static void cashierPrinter(OutputStream os, byte[] SET_WRAP_04_NUM, String LINE, String LINE_LONG,
			String size_type, int account_count, PrinterMessage1 printMsg, List<PrinterContext> list,
			Printer_Info printer) throws IOException
	{
		os.write(SET_WRAP_04_NUM); // 设置行间距头部
		os.write(LINE.getBytes("gbk")); // 提示线
		// Re-pads the quantity column on ehd22, or the amount column otherwise, so item rows and
		// summary values share one width; it must run before any item row is written.
		String[] printMsgArr = standardString(printMsg, list, size_type);
		if (printMsg.getIs_save_mode() == 1 || printMsg.getPrint_type() > 0)
		{
			os.write(new String("菜品名称").getBytes("gbk"));
			os.write(9);
			os.write(new String(list.get(0).getQtyName()).getBytes("gbk"));
			os.write(9);
		}
		os.write(new String(list.get(0).getPriceName()).getBytes("gbk"));
		os.write(9);
		os.write(new String(list.get(0).getAmountName() + "\r\n").getBytes("gbk"));
		for (int j = 0; j < list.size(); j++)
		{
			boolean flag = true;
			PrinterContext priterContext = list.get(j);
			int actual_count = 0;
			int beginIndex = 0;
			for (int i = 0; i < priterContext.getItemName().length(); i++)
			{
				if (String.valueOf(priterContext.getItemName().charAt(i)).getBytes("utf-8").length != 3)
				{
					actual_count++;
				} else
				{
					actual_count += 2;
				}
				// Names wrap at account_count columns, 16 on ehd22 and 10 otherwise, with the same
				// piece rules as cusstomerPrinter.
				if (actual_count >= account_count)
				{
					String itemName = priterContext.getItemName().substring(beginIndex, i + 1);
					beginIndex = i + 1;
					actual_count = 0;
					if (flag)
					{
						flag = false;
						os.write(new String(itemName).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getQtyStr() + priterContext.getUnitname()).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getPriceStr()).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getAmountStr() + "\r\n").getBytes("gbk"));
					} else
					{
						os.write(new String(itemName + "\r\n").getBytes("gbk"));
					}
				} else if (i == priterContext.getItemName().length() - 1)
				{
					String itemName = priterContext.getItemName().substring(beginIndex,
							priterContext.getItemName().length());
					if (flag)
					{
						flag = false;
						os.write(new String(itemName).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getQtyStr() + priterContext.getUnitname()).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getPriceStr()).getBytes("gbk"));
						os.write(9);
						os.write(new String(priterContext.getAmountStr() + "\r\n").getBytes("gbk"));
					} else
					{
						os.write(new String(itemName + "\r\n").getBytes("gbk"));
					}
				}
			}
			if (j == list.size() - 1)
				break;
		}
		os.write(LINE_LONG.getBytes("gbk"));// 换行打印
		// Other sizes switch to the SET_WRAP_58 tab columns for the summary; ehd22 keeps the
		// columns set by SET_WRAP_04.
		if (!size_type.equals("ehd22"))
		{
			os.write(SET_WRAP_58); // 设置行间距头部
		}
		// These lines are hidden only when the trimmed string equals the exact text shown here.
		if (!printMsgArr[0].trim().equals("+0.00"))
		{
			os.write(new String("服务费：").getBytes("gbk"));
			os.write(9);
			os.write(new String(printMsgArr[0] + "\r\n").getBytes("gbk"));
		}
		if (!printMsgArr[1].trim().equals("-0.00"))
		{
			os.write(new String("抵用券：").getBytes("gbk"));
			os.write(9);
			os.write(new String(printMsgArr[1] + "\r\n").getBytes("gbk"));
		}
		// Total and discount always print, even at zero, whereas the service fee, voucher and
		// adjustment lines drop out at zero.
		os.write(new String("消费总计：").getBytes("gbk"));
		os.write(9);
		os.write(new String(printMsgArr[2] + "\r\n").getBytes("gbk"));
		os.write(new String("折扣金额：").getBytes("gbk"));
		os.write(9);
		os.write(new String(printMsgArr[3] + "\r\n").getBytes("gbk"));
		if (!printMsgArr[4].trim().equals("-0.00"))
		{
			os.write(new String("调整金额：").getBytes("gbk"));
			os.write(9);
			os.write(new String(printMsgArr[4] + "\r\n").getBytes("gbk"));
		}
		// On ehd22 the receivable amount prints large and unpadded straight from the message, then
		// the body font is restored by the isFontMax rule; other sizes print the padded
		// printMsgArr[5] in the normal column.
		if (size_type.equals("ehd22"))
		{
			os.write(LINE_LONG.getBytes("gbk"));// 换行打印
			os.write(DIGITAL_HIGHER);
			os.write(CHAR_BOOST);
			os.write(new String("应收:").getBytes("gbk"));
			os.write(new String(numFormat.format(printMsg.getReceivableAmount()) + "\r\n").getBytes("gbk"));
			if (printer.getIsFontMax() == 1)
			{
				os.write(DIGITAL_HIGHER);
				os.write(CHAR_HIGHER_BOOST);
			} else
			{
				os.write(DIGITAL_NORMAL);
				os.write(CHAR_NORMAL);
			}
			os.write(LINE_LONG.getBytes("gbk"));// 换行打印
		} else
		{
			os.write(new String("应收:").getBytes("gbk"));
			os.write(9);
			os.write(new String(printMsgArr[5] + "\r\n").getBytes("gbk"));
		}
		// Order status 6 prints an on-account block that uses the cash-paid value as the charged
		// amount, plus company, optional person and a signature line. Otherwise cash paid prints
		// when it is zero or more, so a negative value hides the line.
		if (printMsg.getOrder_status() == 6)
		{// 挂账
			os.write(new String("挂账：").getBytes("gbk"));
			os.write(9);
			os.write(new String(printMsgArr[6] + "元\r\n").getBytes("gbk"));
			os.write(new String("挂账公司： " + printMsg.getConsmption_company() + "\r\n").getBytes("gbk"));
			if (printMsg.getName() != null)
			{
				os.write(new String("挂账人： " + printMsg.getName()).getBytes("gbk"));
				os.write(9);
			}
			os.write(new String("签名：\r\n").getBytes("gbk"));
		} else if (printMsg.getPaidIn_cash() >= 0)
		{
			os.write(new String("实收： ").getBytes("gbk"));
			os.write(9);
			os.write(new String(printMsgArr[6] + "\r\n").getBytes("gbk"));
		}
		// Normal size for the footer regardless of isFontMax.
		os.write(LINE_LONG.getBytes("gbk"));// 换行打印
		os.write(DIGITAL_NORMAL);
		os.write(CHAR_NORMAL);
		// ehd22 puts the welcome text after the address on the same line, or on its own line after
		// the phone when there is no address. Other sizes print address, phone and welcome each on
		// its own line, skipping blank ones.
		if (size_type.equals("ehd22")) {
            if(printMsg.getAddress() != null && !"".equals(printMsg.getAddress().trim())) {
                os.write(new String("地址：" + printMsg.getAddress()).getBytes("gbk"));
                os.write(new String("     欢迎再次光临！\r\n").getBytes("gbk"));
                if(printMsg.getPhone() != null && !"".equals(printMsg.getPhone().trim())) {
                    os.write(new String("电话：" + printMsg.getPhone() + "\r\n").getBytes("gbk"));
                }
            }else {
                if(printMsg.getPhone() != null && !"".equals(printMsg.getPhone().trim())) {
                    os.write(new String("电话：" + printMsg.getPhone() + "\r\n").getBytes("gbk"));
                    os.write(new String("     欢迎再次光临！\r\n").getBytes("gbk"));
                }else {
                    os.write(new String("     欢迎再次光临！\r\n").getBytes("gbk"));
                }
            }
        }else {
            if (printMsg.getAddress() != null && !"".equals(printMsg.getAddress().trim())) {
                os.write(new String("地址：" + printMsg.getAddress() + "\r\n").getBytes("gbk"));
            }
            if (printMsg.getPhone() != null && !"".equals(printMsg.getPhone().trim())) {
                os.write(new String("电话：" + printMsg.getPhone() + "\r\n").getBytes("gbk"));
            }
            os.write(new String("欢迎再次光临！\r\n").getBytes("gbk"));
        }
		if (printer.getIs_print_qrcode() == 1)
		{
			Bitmap bitMap = QRCodeUtil.generateQRImage("http://www.baidu.com", 220);
			if (bitMap != null)
			{
				printImage(bitMap, os); // 打印二维码
			}
		}
		printRow(os, printMsg);
	}

	private static void cookerPrinter(OutputStream os, Printer_Info printer, String size_type,
			PrinterMessage1 printMsg, List<PrinterContext> printerContexts) throws IOException
	{
		// 后厨打印时状态为1的菜品放在第一单
		List<PrinterContext> goOnList = new ArrayList<PrinterContext>();
		// Items with status 1 form the first run and all others the second, each keeping its
		// original order; an empty group prints nothing. In cut mode each run still splits into
		// one ticket per dish.
		List<PrinterContext> callUpList = new ArrayList<PrinterContext>();
		for (PrinterContext printerContext : printerContexts)
		{
			if (printerContext.getStatus() == 1)
			{
				goOnList.add(printerContext);
			} else
			{
				callUpList.add(printerContext);
			}
		}
		if (goOnList.size() > 0)
		{
			kitChenPrint(printMsg, os, printer, goOnList, size_type);
		}
		if (callUpList.size() > 0)
		{
			kitChenPrint(printMsg, os, printer, callUpList, size_type);
		}
	}

	/**
	 * 字符串反转
	 *
	 * @param strStart
	 */
	public static String StringSort(String strStart)
	{
		// Returns the chars in reverse order, so "abc" gives "cba" and an empty string gives an
		// empty string.
		String strEnd = "";
		for (int i = 0; i < strStart.length(); i++)
		{
			strEnd += strStart.charAt(strStart.length() - i - 1);
		}
		return strEnd;
	}

	/**
	 * 打印叫号
	 *
	 * @param queue_Info
	 * @param printer
	 * @param client
	 */
	public static void QueuePrint(Queue_Info queue_Info, Printer_Info printer, Socket client) throws IOException
	{
		// Queue ticket: INIT and buzzer, store name and queue number in the title font, then
		// waiting details, contact lines, an optional QR image and a cut.
		OutputStream os = client.getOutputStream();
		os.write(INIT);
		os.write(BUZZER_PROMPT);
		os.write(DIGITAL_HIGHER_B);
		os.write(CHAR_BOOST);
		// Same title font rule as printLookUp: double width unless isFontMax is 0.
		if (printer.getIsFontMax() == 0)
		{
			os.write(DIGITAL_HIGHER);
			os.write(CHAR_HIGHER_BOOST);
		}
		os.write(ALIGN_CENTER);
		os.write(new String("\r\n").getBytes("gbk"));
		os.write(new String(CookBookService.getInstance().getStoreName() + "\r\n").getBytes("gbk"));
		os.write(new String("\r\n").getBytes("gbk"));
		os.write(new String("您排在" + queue_Info.getType_name() + queue_Info.getTable_sort() + "号\r\n").getBytes("gbk"));
		os.flush();
		if (printer.getIsFontMax() == 1)
		{
			os.write(DIGITAL_HIGHER);
			os.write(CHAR_HIGHER_BOOST);
		} else
		{
			os.write(DIGITAL_NORMAL);
			os.write(CHAR_NORMAL);
		}
		os.write(ALIGN_LEFT);
		os.write(new String("您等候的是：" + queue_Info.getType_name() + "人桌\r\n").getBytes("gbk"));
		// The waiting count is the number of queue records for this store with the ticket's table
		// type and status, fetched through CookBookService at print time.
		Map<String, String> map = new HashMap<String, String>();
		map.put("store_id", SystemParam.StoreId);
		map.put("table_type", queue_Info.getTable_type() + "");
		map.put("status", queue_Info.getStatus() + "");
		int waitPeople = CookBookService.getInstance().getQueueInfos(map).size();
		os.write(new String("您前面等待人数：" + waitPeople + "\r\n").getBytes("gbk"));
		os.write(new String(queue_Info.getBegin_time() + "\r\n").getBytes("gbk"));
		os.write(new String("听到叫号请到迎宾台，过号请重新取号\r\n").getBytes("gbk"));
		os.write(new String("联系电话：000-00000000\r\n").getBytes("gbk"));
		os.write(new String("----------------------------------------------\r\n").getBytes("gbk"));
		os.write(new String("技术支持：示例软件服务商\r\n").getBytes("gbk"));
		os.write(new String("热线电话：000-00000000\r\n").getBytes("gbk"));
		if (printer.getIs_print_qrcode() == 1)
		{
			Bitmap bitMap = QRCodeUtil.generateQRImage("http://www.baidu.com", 220);
			if (bitMap != null)
			{
				printImage(bitMap, os); // 打印二维码
			}
		}
		os.write(PAPER_CUT);
	}

	/**
	 * 交接班
	 *
	 * @param printer
	 * @param order_hand_over
	 * @param client
	 * @param printMsg
	 * @param objMap
	 * @throws IOException
	 */
	public static void OrderHandoverPrint(Printer_Info printer, Order_Hand_Over order_hand_over, Socket client,
			PrinterMessage1 printMsg, Map<String, Object> objMap) throws IOException
	{
		// 收银打印
		OutputStream os = client.getOutputStream();
		os.write(INIT);
		os.write(BUZZER_PROMPT);
		// && binds tighter than ||, so the big title font applies on ehd22 or when the name fits:
		// shop plus branch at most 6 chars, shop alone at most 8, or branch alone at most 6. A
		// 4-char shop with a 3-char branch totals 7 and gets the smaller title on other paper.
		if (printer.getSize_type().getSys_id().equals("ehd22")
				|| printMsg.getShop() != null && printMsg.getBranchname() != null
						&& printMsg.getShop().length() + printMsg.getBranchname().length() <= 6
				|| printMsg.getShop() != null && printMsg.getBranchname() == null
						&& printMsg.getShop().length() <= 8
				|| printMsg.getShop() == null && printMsg.getBranchname() != null
						&& printMsg.getBranchname().length() <= 6)
		{
			os.write(DIGITAL_HIGHER_B);
			os.write(CHAR_BOOST);
			if (printer.getIsFontMax() == 0)
			{
				os.write(DIGITAL_HIGHER);
				os.write(CHAR_HIGHER_BOOST);
			}
		} else
		{
			os.write(DIGITAL_HIGHER);
			os.write(CHAR_HIGHER_BOOST);
		}
		os.write(ALIGN_CENTER);
		os.write(new String("\r\n").getBytes("gbk"));
		if (printMsg.getShop() != null)
		{
			os.write(new String(printMsg.getShop()).getBytes("gbk"));
		}
		if (printMsg.getBranchname() != null && !"".equals(printMsg.getBranchname().trim()))
		{
			os.write(new String("（" + printMsg.getBranchname() + "）").getBytes("gbk"));
		}
		os.write(new String("\r\n").getBytes("gbk"));
		os.flush();
		if (printer.getIsFontMax() == 1)
		{
			os.write(DIGITAL_HIGHER);
			os.write(CHAR_HIGHER_BOOST);
		} else
		{
			os.write(DIGITAL_NORMAL);
			os.write(CHAR_NORMAL);
		}
		os.write(ALIGN_LEFT);
		// Each of these objMap values must be a Number; DecimalFormat.format throws
		// IllegalArgumentException for a missing key's null or for any other type.
		os.write(new String("前班交接：" + numFormat.format(objMap.get("shiftAmount")) + "\r\n").getBytes("gbk"));
		os.write(new String("本班现金收入：" + numFormat.format(objMap.get("paidAmount")) + "\r\n").getBytes("gbk"));
		os.write(new String("会员卡现金充值：" + numFormat.format(objMap.get("cashTopUpAmount")) + "\r\n").getBytes("gbk"));
		os.write(
				new String("会员卡非现金充值：" + numFormat.format(objMap.get("noCashTopUpAmount")) + "\r\n").getBytes("gbk"));
		os.write(new String("会员退卡退款额：" + numFormat.format(objMap.get("refundAmount")) + "\r\n").getBytes("gbk"));
		os.write(new String("营业款总额：" + numFormat.format(order_hand_over.getIncome_amount()) + "\r\n").getBytes("gbk"));
		os.write(new String("上缴营业款：" + numFormat.format(order_hand_over.getPaid_amount()) + "\r\n").getBytes("gbk"));
		os.write(new String("下放营业款：" + numFormat.format(order_hand_over.getProvide_amount()) + "\r\n").getBytes("gbk"));
		os.write(
				new String("待交接金额：" + numFormat.format(order_hand_over.getHand_over_amount()) + "\r\n").getBytes("gbk"));
		os.write(new String("交班备注：" + order_hand_over.getComment() + "\r\n").getBytes("gbk"));
		// Paper size comes from the printer's own size type here, not from a size_type argument.
		if (printer.getSize_type().getSys_id().equals("ehd22"))
		{
			os.write(new String("----------------------------------------------\r\n").getBytes("gbk"));
		} else
		{
			os.write(new String("--------------------------------\r\n").getBytes("gbk"));
		}
		os.write(new String("开始时间：" + order_hand_over.getBegin_time() + "\r\n").getBytes("gbk"));
		os.write(new String("结束时间：" + order_hand_over.getEnd_time() + "\r\n").getBytes("gbk"));
		os.write(new String("交班人：" + objMap.get("emp") + "\r\n").getBytes("gbk"));
		os.write(PAPER_CUT);
	}

	/**
	 * 打印图片
	 *
	 * @param bitmap
	 * @param os
	 */
	public static void printImage(Bitmap bitmap, OutputStream os) throws IOException
	{
		int nMode = 33;// 24点双密度位图模式
		// data holds one 24-dot column as three bytes and is zeroed again after each write.
		byte[] data = new byte[3];
		data[0] = 0x1B;
		data[1] = 0x33;
		data[2] = 0;// 设置行距为0
		os.write(data);
		data[0] = 0;
		data[1] = 0;
		data[2] = 0;
		// Width is sent as low and high bytes: 220 dots gives 220 and 0, 300 gives 44 and 1.
		byte[] escBmp =
		{ 0x1B, 0x2A, (byte) nMode, (byte) (bitmap.getWidth() % 256), (byte) (bitmap.getWidth() / 256) };
		// One band per 24 rows plus one: height 220 gives 10 bands, the last covering rows 216 to
		// 239 with rows from 220 on skipped; a height of exactly 240 gives 11, the last all blank.
		for (int i = 0; i < bitmap.getHeight() / 24 + 1; i++)
		{
			os.write(escBmp);// 设置打印模式
			for (int j = 0; j < bitmap.getWidth(); j++)
			{
				for (int k = 0; k < 24; k++)
				{
					if ((i * 24 + k) < bitmap.getHeight())
					{ // 防止高度不足24pix
						// Only a pixel equal to that exact color value sets its bit; any other
						// value, such as a grey, stays blank. Row k of the band lands in byte k/8
						// at the bit 128 >> (k % 8), so the top row is the high bit of data[0] and
						// k = 9 sets 0x40 in data[1].
						if (bitmap.getPixel(j, i * 24 + k) == -16777216)
						{
							data[k / 8] += 128 >> (k % 8);
						}
					}
				}
				os.write(data);
				data[0] = 0;
				data[1] = 0;
				data[2] = 0;
			}
			byte[] send;
			try
			{
				// Each band ends with a line feed so the next band starts below it; "\n" is one
				// byte in GBK and in the default charset alike.
				send = "\n".getBytes("GBK");
			} catch (UnsupportedEncodingException e)
			{
				send = "\n".getBytes();
			}
			os.write(send);
		}
		if (os != null)
		{
			os.flush();
		}
	}

}
