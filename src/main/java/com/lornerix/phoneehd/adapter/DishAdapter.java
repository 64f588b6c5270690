/*
 * Binds a list of Dish_Detail rows to a ListView and turns taps on a row into order changes.
 * getView fills a recycled row through ViewHolder and attaches the click listeners. The add, dish
 * and cut buttons share a 500 ms debounce (firClickTime/secClickTime) and the global
 * SystemParam.btnEnabled flag. When both allow it, they call dealWithDish, which builds or looks
 * up a Dish through CookBookService, adjusts the row's local count and sends message 116 through
 * SocketUtil. That call uses the context as the MessageListener. Warnings go to handler as message
 * codes and appear as toasts; when a scroll stops, the list is rebound.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.activity.DetailActivity;
import com.lornerix.phoneehd.activity.PackageDetailActivity;
import com.lornerix.util.DiagnoseLog;
import com.lornerix.util.ImageManagerGridView;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DishAdapter extends SuperAdapter
{
    /**
     * Millisecond timestamps shared by the add, dish and cut listeners of every row, so a tap
     * anywhere is dropped if it comes too soon after the last accepted tap. For example, a tap
     * accepted at 1000 followed by one at 1300 gives 300 < 500, so the second tap is ignored.
     */
    private double firClickTime = 0;
    private double secClickTime = 0;
    /**
     * Debounce window in milliseconds, compared against secClickTime - firClickTime.
     */
    private int time = 500;
    /**
     * Message codes handled by handler; code 4 has no named constant and is sent as a literal.
     */
    private final int OPEN_FIRST = 0;
    private final int BACK_FAIL = 1;
    private final int SETTLED = 2;
    private final int CLOSED = 3;
    /**
     * Replaced by refreshList. Click listeners read this field when they fire, not when they are
     * bound, so after a refresh a click acts on whatever item the new list holds at that position.
     */
    private List<Dish_Detail> dishDetailList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the holder of the most recently bound row only; listeners use the final rowHolder copy
     * instead.
     */
    private ViewHolder holder;
    private int count;
    private ListView lv;
    /**
     * Target size passed to ImageManagerGridView.displayImage together with the photo path.
     */
    private int width = 67;
    private int height = 43;

    public DishAdapter(List<Dish_Detail> dishDetailList, Context context, ListView lv)
    {
        super();
        this.context = context;
        this.dishDetailList = dishDetailList;
        this.lv = lv;
        // setOnScrollListener replaces any scroll listener already set on lv, so this adapter
        // takes over scroll callbacks for that list.
        this.lv.setOnScrollListener(onScrollListener);
        inflater = LayoutInflater.from(this.context);
    }

    public void refreshList(List<Dish_Detail> dishDetailList)
    {
        this.dishDetailList = dishDetailList;
        notifyDataSetChanged();
    }

    /**
     * isPictureFlag is not read; this behaves exactly like the one-argument refreshList.
     */
    public void refreshList(List<Dish_Detail> dishDetailList, int isPictureFlag)
    {
        this.dishDetailList = dishDetailList;
        notifyDataSetChanged();
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
    {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // Only the idle state rebinds rows, so the list redraws once after scrolling stops
            // rather than on every scroll event.
            switch (scrollState)
            {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    updateUI();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
        }
    };

    /**
     * 更新UI
     */
    void updateUI()
    {
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list is treated as empty, so the ListView asks for no rows.
        return (dishDetailList == null ? 0 : dishDetailList.size());
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for every position; the code here reads rows straight from dishDetailList
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // A new row is inflated with no parent. Its views are looked up once and stored as the
            // tag, so recycled rows skip the findViewById calls.
            convertView = inflater.inflate(R.layout.dish_item, null);

            holder = new ViewHolder();
            holder.dishIv = (ImageView) convertView.findViewById(R.id.dish_item_pic_iv);
            holder.dishName = (TextView) convertView.findViewById(R.id.dish_item_name_tv);
            holder.dishPrice = (TextView) convertView.findViewById(R.id.dish_item_price_tv);
            holder.dishBtn = (Button) convertView.findViewById(R.id.dish_item_dish_btn);

            holder.countTv = (TextView) convertView.findViewById(R.id.dish_item_count_tv);
            holder.addBtn = (Button) convertView.findViewById(R.id.dish_item_add_btn);
            holder.cutBtn = (Button) convertView.findViewById(R.id.dish_item_cut_btn);

            holder.dishRlayout = (RelativeLayout) convertView.findViewById(R.id.dish_item_dish_rlayout);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // If the position is out of range or the item is null, the recycled view is returned
        // unchanged and still shows the previous row's content and listeners.
        if (position < dishDetailList.size() && dishDetailList.get(position) != null)
        {
            Dish_Detail detailBean = dishDetailList.get(position);
            String photourl = detailBean.getPhotourl();
            // A picture is loaded from sysPath + "/" + photourl only when SystemParam.i is 2; in
            // every other case the row shows the fixed drawable.
            if (SystemParam.i == 2)
            {
                photourl = SystemParam.sysPath + "/" + photourl;
                ImageManagerGridView.from().displayImage(holder.dishIv, photourl, 0, width, height);
            }
            else
            {
                holder.dishIv.setImageResource(R.drawable.no);
            }
            int status = detailBean.getStatus();
            holder.dishName.setText(detailBean.getDish_name());

            double curPrice = detailBean.getCurrentprice();
            String unitname = detailBean.getUnitname();
            int special_sign = detailBean.getSpecial_sign();
            // The price is formatted with two decimals. For example, 12.5 becomes "12.50/份" and
            // 12.0 becomes "12.00".
            if (unitname != null)
                holder.dishPrice.setText(String.format("%.2f", curPrice) + "/" + unitname);
            else
                holder.dishPrice.setText(String.format("%.2f", curPrice));

            // Weighed dishes get "(称重)" appended to the already formatted price, giving for
            // example "12.50/" + unit + "(称重)".
            if (special_sign == 1)
            {
                holder.dishPrice.setText(holder.dishPrice.getText().toString() + "(称重)");
            }

            // Stored in a field; the dish button's listener keeps its own row's copy. It holds the
            // value from the most recent getView call.
            count = detailBean.getDishcount();
            // Final copies let the dish button listener refer to this row's views and count. The
            // shared holder and count fields are overwritten by later getView calls.
            final ViewHolder rowHolder = holder;
            final int rowCount = count;

            // Status 0 replaces the price text with "停售" in red and disables all three buttons.
            // The else branch re-enables them and resets the colour, because a recycled view may
            // still carry the disabled state of another row.
            if (status == 0)
            {
                holder.dishPrice.setText("停售");
                holder.dishPrice.setTextColor(Color.RED);
                holder.dishBtn.setEnabled(false);
                holder.addBtn.setEnabled(false);
                holder.cutBtn.setEnabled(false);
            }
            else
            {
                holder.dishBtn.setEnabled(true);
                holder.addBtn.setEnabled(true);
                holder.cutBtn.setEnabled(true);
                holder.dishPrice.setTextColor(Color.BLACK);
            }

            // A count of 0 shows the single dish button; otherwise the add/cut layout is shown
            // with the current count.
            if (count == 0)
            {
                holder.dishRlayout.setVisibility(View.GONE);
                holder.dishBtn.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.dishBtn.setVisibility(View.GONE);
                holder.dishRlayout.setVisibility(View.VISIBLE);
                holder.countTv.setText("" + count);
            }

            holder.dishIv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();
                    // Non-package dishes open DetailActivity with the list position. Packages open
                    // PackageDetailActivity with the name, and the dish id converted by
                    // NumberUtil.parseInt is placed under the same "position" key.
                    if (dishDetailList.get(position).getIspackage() == 0)
                    {
                        intent.setClass(context, DetailActivity.class);
                        intent.putExtra("position", position);
                    }
                    else
                    {
                        intent.setClass(context, PackageDetailActivity.class);
                        intent.putExtra("name", dishDetailList.get(position).getDish_name());
                        intent.putExtra("position", NumberUtil.parseInt(Long.valueOf(dishDetailList.get(position).getId())));
                    }

                    context.startActivity(intent);
                }
            });
            holder.addBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    secClickTime = System.currentTimeMillis();
                    if (secClickTime - firClickTime < time)
                    {
                        return;
                    }
                    firClickTime = secClickTime;
                    // btnEnabled is cleared before sending, which blocks the add, dish and cut
                    // actions on every row. In this file it is set back to true only when sending
                    // fails.
                    if (SystemParam.btnEnabled)
                    {
                        setBtnEnabled(false);
                        dealWithDish(dishDetailList.get(position), 1);
                    }
                }
            });
            holder.dishBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    secClickTime = System.currentTimeMillis();
                    if (secClickTime - firClickTime < time)
                    {
                        return;
                    }
                    firClickTime = secClickTime;
                    // A current table id of 0 shows the OPEN_FIRST toast and places no order.
                    if (SystemParam.currentTableId == 0)
                    {
                        handler.sendEmptyMessage(0);
                    }
                    else
                    {
                        if (SystemParam.btnEnabled)
                        {
                            // rowCount is the count at bind time, before this tap's increment, so
                            // a row with 0 keeps the single button until the list is rebound.
                            if (rowCount == 0)
                            {
                                rowHolder.dishRlayout.setVisibility(View.GONE);
                                rowHolder.dishBtn.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                rowHolder.dishBtn.setVisibility(View.GONE);
                                rowHolder.dishRlayout.setVisibility(View.VISIBLE);
                            }
                            setBtnEnabled(false);
                            dealWithDish(dishDetailList.get(position), 1);
                        }
                    }
                }
            });
            holder.cutBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    secClickTime = System.currentTimeMillis();
                    if (secClickTime - firClickTime < time)
                    {
                        return;
                    }
                    firClickTime = secClickTime;
                    // Nothing is removed when the local count is already below 1.
                    if (dishDetailList.get(position).getDishcount() < 1)
                        return;

                    // Looks up this dish's status-0 entry for the current order and table. If that
                    // entry has a nonzero parentid, code 4 is shown and the removal stops.
                    Map<String, String> map1 = new Hashtable<String, String>();
                    map1.put("orderid", SystemParam.currentOrderId + "");
                    map1.put("tableid", SystemParam.currentTableId + "");
                    map1.put("dish_detailid", dishDetailList.get(position).getId() + "");
                    map1.put("status", "0");

                    Dish dish = CookBookService.getInstance().getDishbean(map1);

                    if (dish != null && dish.getParentid() != 0)
                    {
                        handler.sendEmptyMessage(4);
                        return;
                    }

                    String dishDetail = String.valueOf(dishDetailList.get(position).getId());
                    Map<String, String> map = new Hashtable<String, String>();
                    map.put("orderid", SystemParam.currentOrderId + "");
                    map.put("tableid", SystemParam.currentTableId + "");
                    map.put("dish_detailid", dishDetail + "");
                    // Counts this dish's entries whose status is in the listed set. If that total
                    // reaches the local count, removal is refused with BACK_FAIL. For example, a
                    // local count of 3 with 3 such entries is refused, while 2 such entries lets
                    // the decrement go ahead.
                    map.put("statuses", "(1,2,6,8,9)");
                    double dishcount = CookBookService.getInstance().getDishCountByStatus(map);

                    if (dish != null && dish.getParentid() != 0)
                    {
                        handler.sendEmptyMessage(4);
                        return;
                    }

                    if (dishcount >= dishDetailList.get(position).getDishcount())
                    {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    if (SystemParam.btnEnabled)
                    {
                        setBtnEnabled(false);
                        dealWithDish(dishDetailList.get(position), -1);
                    }
                }
            });

            // Logs the milliseconds since clickDishTime, which dealWithDish sets, so each logged
            // value measures from the last order tap to this row bind.
            if (SystemParam.isWriteLog)
            {
                DiagnoseLog.configLog();
                Logger gLogger = Logger.getLogger("refresh time");
                gLogger.debug(System.currentTimeMillis() - SystemParam.clickDishTime);
            }
        }

        return convertView;
    }

    /**
     * The callers here pass count as +1 to add and -1 to remove; the Dish that is sent carries
     * this delta in count and currentcount, not the new total.
     */
    public void dealWithDish(Dish_Detail currentDishDetail, int count)
    {
        if (SystemParam.isWriteLog)
        {
            DiagnoseLog.configLog();
            Logger gLogger00 = Logger.getLogger("**************************");
            gLogger00.debug("********************************");
            Logger gLogger = Logger.getLogger("Memory");
            gLogger.debug(getMemoryInfo() + " K");
        }
        // Read by getView's logging to time the delay from this tap to the next row bind.
        SystemParam.clickDishTime = System.currentTimeMillis();
        Dish dish = null;

        // A removal needs an existing status-0 entry for this order, table and dish; without one
        // the method returns without sending anything or changing the local count.
        if (count < 0)
        {
            Map<String, String> map = new HashMap<String, String>();
            map.put("orderid", SystemParam.currentOrderId + "");
            map.put("tableid", SystemParam.currentTableId + "");
            map.put("dish_detailid", currentDishDetail.getId() + "");
            map.put("status", "0");
            dish = CookBookService.getInstance().getDishbean(map);
            if (dish == null)
                return;
            dish.setCount(count);
            dish.setCurrentcount(count);
        }
        else
        {
            // Create type 0 always starts a new Dish. Other types reuse the status-0 entry if one
            // exists and start a new Dish otherwise. In offline mode a newly created Dish takes
            // its id from getMaxDishId for this pad and table.
            if (currentDishDetail.getCreate_type() == 0)
            {
                dish = new Dish();
                if (SystemParam.offlineflag)
                {
                    dish.setId(Long.valueOf(CookBookService.getInstance().getMaxDishId(SystemParam.padid, SystemParam.currentTableId)));
                }
            }
            else
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderid", SystemParam.currentOrderId + "");
                map.put("dish_detailid", currentDishDetail.getId() + "");
                map.put("status", "0");
                map.put("tableid", SystemParam.currentTableId + "");
                dish = CookBookService.getInstance().getDishbean(map);
                if (dish == null)
                {
                    dish = new Dish();
                    if (SystemParam.offlineflag)
                    {
                        dish.setId(Long.valueOf(CookBookService.getInstance().getMaxDishId(SystemParam.padid, SystemParam.currentTableId)));
                    }
                }
                // A looked-up entry with type_id 2 is not reused; a new Dish is built in its
                // place.
                if (dish.getType_id() == 2)
                {
                    dish = new Dish();
                }
            }
            dish.setCount(count);
            dish.setCurrentcount(count);
            dish.setDish_detailid(currentDishDetail.getId());
            dish.setOrderid(SystemParam.currentOrderId);
            dish.setTableid(SystemParam.currentTableId);
            dish.setStatus(0);
        }
        // Package dishes are sent with type_id 3 on both the add and the remove path.
        if (currentDishDetail.getIspackage() == 1)
        {
            dish.setType_id(3);
        }
        // In offline mode the operation is recorded for the current order and table before
        // sending.
        if (SystemParam.offlineflag)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("orderid", SystemParam.currentOrderId + "");
            map.put("tableid", SystemParam.currentTableId + "");
            CookBookService.getInstance().setOffLineOperation(map);
        }
        // The same price and discount fields are set on both paths; price, adjusted price and
        // discounted price all take the row's current price.
        dish.setDiscards(0.0);
        dish.setGivingcount(0.00);
        dish.setPrice(currentDishDetail.getCurrentprice());
        dish.setAdjustprice(currentDishDetail.getCurrentprice());
        dish.setDiscountprice(currentDishDetail.getCurrentprice());
        dish.setCreate_type(currentDishDetail.getCreate_type());
        // The local count changes before the message is sent. If sending throws, the count is
        // restored and the buttons are enabled again.
        currentDishDetail.setDishcount(currentDishDetail.getDishcount() + count);

        // The header map carries the device's MAC, pad id and table id, and the Dish travels as
        // the message body.
        Hashtable<String, String> map = new Hashtable<String, String>();
        map.put("mac", SystemParam.MAC);
        map.put("padid", SystemParam.padid + "");
        map.put("tableid", SystemParam.currentTableId + "");
        MessageBean msgbean;
        try
        {
            msgbean = new MessageBean(116, map, dish);
            // The cast sits inside the try, so a context that does not implement MessageListener
            // throws here and goes through the same rollback as a failed write.
            SocketUtil.getInstance().writeMessage(msgbean, (MessageListener) context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            currentDishDetail.setDishcount(currentDishDetail.getDishcount() - count);
            setBtnEnabled(true);
        }
    }

    private int getMemoryInfo()
    {
        // Finds the running process whose name equals the given package string; if several match,
        // the last one wins. It returns dalvikPrivateDirty from the first MemoryInfo, a value
        // Android reports in kilobytes, which matches the " K" in the log.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = manager.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo appProcess_tem = null;
        for (int i = 0; i < appProcessList.size(); i++)
        {
            if (appProcessList.get(i).processName.equals("com.lornerix.phoneehd"))
            {
                appProcess_tem = appProcessList.get(i);
            }
        }
        int[] myMemPid = null;
        if (appProcess_tem != null)
        {
            myMemPid = new int[] { appProcess_tem.pid };
        }
        Debug.MemoryInfo[] memoryInfo = manager.getProcessMemoryInfo(myMemPid);
        return memoryInfo[0].dalvikPrivateDirty;
    }

    private void setBtnEnabled(boolean value)
    {
        // Writes the global flag that gates the order buttons of every row, so it affects the
        // whole app, not only this adapter.
        SystemParam.btnEnabled = value;
    }

    /**
     * Caches one row's views so getView can rebind a recycled row without searching the layout
     * again.
     */
    class ViewHolder
    {
        ImageView dishIv;
        TextView dishName;
        TextView dishPrice;
        Button dishBtn;

        TextView countTv;
        Button addBtn;
        Button cutBtn;

        RelativeLayout dishRlayout;
    }

    /**
     * 点餐处理定义处理信息类型
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == OPEN_FIRST)
            {
                ToastStyle.ToastStyleShow3("请先联系服务员开台,再点菜", Toast.LENGTH_SHORT);
            }
            else if (BACK_FAIL == msg.what)
            {
                ToastStyle.ToastStyleShow3("此菜已下单，如需退菜，请在“查看清单”里选择“退菜”功能", Toast.LENGTH_SHORT);
            }
            else if (SETTLED == msg.what)
            {
                ToastStyle.ToastStyleShow3("当前桌台已结算！请联系服务员...", Toast.LENGTH_SHORT);
            }
            else if (CLOSED == msg.what)
            {
                ToastStyle.ToastStyleShow3("当前桌台已撤！", Toast.LENGTH_SHORT);
            }
            else if (4 == msg.what)
            {
                ToastStyle.ToastStyleShow3("此菜属于套菜！", Toast.LENGTH_SHORT);
            }
        }
    };
}
