/*
 * Base screen for activities that talk to the server over the socket. The constructor, onCreate
 * and onResume each register the activity as SocketUtil's message listener, so server replies
 * reach whichever screen was created or resumed last. onCreate clears the thumbnail cache,
 * registers a receiver for the CONNECT_WRONG broadcast (unregistered in onDestroy), and builds a
 * handler that turns numeric message codes into toasts, progress dialogs or navigation. Both
 * writeMessage overloads add device identity fields to the query before sending. If sending fails,
 * they show a connection-failure toast and clear SystemParam.Address. exit and wifiReceiver
 * respond to table changes pushed by the server and to a lost connection.
 */
package com.lornerix.phoneehd.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.lornerix.exception.CookBookException;
import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.application.MainApp;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.DiskLruCache;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 基础Activity
 *
 */
public abstract class SuperActivity extends Activity implements MessageListener,View.OnClickListener {

    // 编辑框，key为字段名称
    protected Map<String, EditText> editMap;
    // handler
    protected Handler handler;
    int dishDeatailCount;
    private wifiReceiver receiver;

    /**
     * Registering in the constructor makes the activity the socket listener before onCreate runs.
     */
    public SuperActivity() {
        super();
        // 将当前activity设置为socket监听器
        SocketUtil.getInstance().setMessageListener(this);
    }

    //创建Activity时清除缓存、注册广播并初始化handler
    protected void onCreate(Bundle savedInstanceState) {

        try {
            // A failure to clear the cache is only logged; activity creation carries on.
            DiskLruCache.clearCache(SystemParam.application, "thumbnails");
        } catch (Exception e) {
            Log.i("DiskLruCache", "清除缓存失败");
        }
        super.onCreate(savedInstanceState);
        //注册wifi广播接收者
        receiver = new wifiReceiver();

        // The receiver reacts only to the CONNECT_WRONG action. It is unregistered in onDestroy,
        // so the two calls must stay paired.
        this.registerReceiver(receiver, new IntentFilter("CONNECT_WRONG"));

        // The no-title request that follows must happen before any setContentView call. That is
        // why subclasses call super.onCreate first, as SettleActivity does.
        SocketUtil.getInstance().setMessageListener(this);
        //设置当前Window中没有标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // editText,索引为变量的名称
        editMap = new HashMap<String, EditText>();

        // The handler is created on the main thread, so every code it handles runs on the UI
        // thread, even when another thread posted the message. For example, what 9 is posted when
        // a send fails and what 8 is posted by exceptionCaught.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:// 执行进度条
                        CommonHelper.showProgress(SuperActivity.this, "数据通讯中...", 50, 11);
                        break;
                    case 3:// 结算完成
                        ToastStyle.ToastStyleShow3("结算完成", Toast.LENGTH_SHORT);
                        break;
                    case 5:// 撤台成功
                        ToastStyle.ToastStyleShow3("撤台成功", Toast.LENGTH_SHORT);
                        // After a table is cleared successfully, the screen returns to the
                        // district list and closes itself.
                        startActivity(new Intent(SuperActivity.this, DistrictActivity.class));

                        finish();
                        break;
                    case 6:// 撤台失败
                        ToastStyle.ToastStyleShow3("撤台失败", Toast.LENGTH_SHORT);

                        break;
                    case 7:// 登陆失败
                        ToastStyle.ToastStyleShow3("登陆失败", Toast.LENGTH_SHORT);

                        break;
                    case 9:// socket通讯失败
                        ToastStyle.ToastStyleShow3("连接失败", Toast.LENGTH_SHORT);
                        break;
                    case 10:// 删除成功
                        ToastStyle.ToastStyleShow3("删除成功", Toast.LENGTH_SHORT);

                        break;
                    case 11:// 删除失败
                        ToastStyle.ToastStyleShow3("删除失败", Toast.LENGTH_SHORT);
                        break;
                    case 12:// 上传成功
                        ToastStyle.ToastStyleShow3("上传成功", Toast.LENGTH_SHORT);
                        break;
                    case 16:// 错误wifi
                        // The progress dialog is closed here because a wrong wifi connection can
                        // arrive while a send is still showing progress.
                        CommonHelper.closeProgress();
                        ToastStyle.ToastStyleShow3("wifi连接不上", Toast.LENGTH_SHORT);
                        break;
                    case 17:// 提示输入修改数量
                        ToastStyle.ToastStyleShow3("请输入修改数量", Toast.LENGTH_SHORT);
                        break;

                    case 4:// 结算失败
                        ToastStyle.ToastStyleShow3("结算失败", Toast.LENGTH_SHORT);
                        break;
                    case 2:

                        // 更新editMap中的editText
                        for (Iterator<Map.Entry<String, EditText>> iterator = editMap.entrySet().iterator(); iterator
                                .hasNext(); ) {
                            // Only the keys address, port and padid are refreshed from
                            // SystemParam. Any other EditText in editMap is left unchanged.
                            Map.Entry<String, EditText> entry = iterator.next();
                            String key = entry.getKey();
                            EditText cookbookEditTExt = entry.getValue();
                            if (key.equals("address")) {
                                cookbookEditTExt.setText(SystemParam.Address);
                            } else if (key.equals("port")) {
                                cookbookEditTExt.setText(SystemParam.SOCKET_PORT + "");
                            } else if (key.equals("padid")) {
                                cookbookEditTExt.setText(SystemParam.padid + "");
                            }
                        }
                        CommonHelper.closeProgress();
                        ToastStyle.ToastStyleShow3("测试成功", Toast.LENGTH_SHORT);
                        break;
                    case 8:// 异常提示消息
                        // msg.obj is cast to String, so whoever posts code 8 must put a String or
                        // null there; exceptionCaught puts the throwable's message.
                        String msgStr = (String) msg.obj;
                        ToastStyle.ToastStyleShow3(msgStr, Toast.LENGTH_SHORT);
                        break;
                    default:
                        break;
                }
            }

            ;
        };
    }

    // 是否在上部activity中
    public static boolean isTopActivity(Context context, String activityName) {
        // The result comes only from the loop. getRunningTasks(1) returns at most the most recent
        // task, and because contains is used, a partial class name also counts as a match.
        boolean isTop = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo task : taskInfo) {
            if (task.topActivity.getClassName().contains(activityName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 进入点菜<br>
     * 发送消息用于记录是否在点菜状态下<br>
     */
    public void enterDish() {
        // mac and padid are set here, but writeMessage sets them again. The only value unique to
        // this method is the message type 117.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tableid", SystemParam.currentTableId + "");
        map.put("mac", SystemParam.MAC);
        map.put("padid", SystemParam.padid + "");
        map.put("orderid", SystemParam.currentOrderId + "");
        MessageBean entertabledish_map = new MessageBean(
                117, map, null);
        try {
            // Calls the two-argument overload, which sends without showing a progress dialog.
            writeMessage(entertabledish_map, 1);
        } catch (CookBookException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只发消息
     *
     * @param msg
     */
    protected void writeMessage(MessageBean msg, int i) throws CookBookException {

        try {

            // The caller's query map is changed in place: mac, padid and padtype are added to it
            // before a new MessageBean is built. padtype comes from the padType preference and
            // defaults to 0.
            Map<String, String> map = msg.getQuery_map();
            int type = msg.getType();
            map.put("mac", SystemParam.MAC);
            SharedPreferences sharedPreferences = getSharedPreferences("padType",
                    Context.MODE_PRIVATE);
            int padType = sharedPreferences.getInt("padType", 0);
            map.put("padid", SystemParam.padid + "");
            map.put("padtype", padType + "");
            MessageBean messageBean = new MessageBean(type, map,
                    msg.getDatas_json());
            SocketUtil.getInstance().writeMessage(messageBean, this);
        } catch (Exception e) {
            e.printStackTrace();
            // 清空服务器地址
            CommonHelper.closeProgress();
            handler.sendEmptyMessage(9);
            SystemParam.Address = "";
            return;
        } finally {
            // The finally block turns button input back on after both a successful and a failed
            // send.
            SystemParam.btnEnabled = true;
        }
    }

    /**
     * 发消息+显示进度条
     *
     * @param msg
     */
    protected void writeMessage(MessageBean msg) throws CookBookException {
        try {
            // Code 1 is posted first so the progress dialog appears. If sending fails, that
            // pending message is removed before the dialog is closed, so the dialog cannot
            // reappear after the failure toast.
            handler.sendEmptyMessage(1);
            Map<String, String> map = msg.getQuery_map();
            int type = msg.getType();

            map.put("mac", SystemParam.MAC); // mac地址
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "padType", Context.MODE_PRIVATE);
            int padType = sharedPreferences.getInt("padType", 0);// pad类型
            map.put("padid", SystemParam.padid + "");// 面板id
            map.put("padtype", padType + "");

            MessageBean messageBean = new MessageBean(type, map,
                    msg.getDatas_json());
            SocketUtil.getInstance().writeMessage(messageBean, this);
        } catch (Exception e) {
            e.printStackTrace();
            // 清空服务器地址
            handler.removeMessages(1);
            CommonHelper.closeProgress();
            handler.sendEmptyMessage(9);
            SystemParam.Address = "";
            return;
        } finally {

            SystemParam.btnEnabled = true;
        }
    }

    // 异常处理
    public void exceptionCaught(Throwable cause) {
        // The error is passed through the handler as code 8, so the toast is shown on the UI
        // thread.
        Message message = new Message();
        message.obj = cause.getMessage();
        message.what = 8;
        handler.sendMessage(message);
        SystemParam.btnEnabled = true;
    }

    // 退出
    public void exit(final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Types 124 and 107 only navigate when MainApp.isServiceSettle is set. With
                // pad_type 0, only type 107 opens EvaluateActivity; with any other pad type, both
                // types go to DistrictActivity. The flag is cleared afterwards in every case.
                if (type == 124 || type == 107) {
                    if (MainApp.isServiceSettle) {
                        if (SystemParam.pad_type == 0) {
                            if (type != 124) {
                                startActivity(new Intent(SuperActivity.this, EvaluateActivity.class));
                                finish();
                            }
                        } else {
                            startActivity(new Intent(SuperActivity.this, DistrictActivity.class));
                            finish();
                        }
                    }
                    MainApp.isServiceSettle = false;
                } else {
                    // For every other type, an online pad shows a "table was changed" toast and
                    // opens the district list without closing this screen.
                    if (SystemParam.offlineflag == false) {
                        ToastStyle.ToastStyleShow3("当前桌台被操作！", Toast.LENGTH_SHORT);
                        startActivity(new Intent(SuperActivity.this, DistrictActivity.class));
                    }
                }
            }
        });
    }

    // 回调函数
    public void successCallback(Object message, int callbackType) {
    }

    // 异常
    public void exceptionCallback(MessageBean msg) {
    }

    public void refresh(MessageBean message) {
        // Subclasses that override refresh call this so the progress dialog closes when a reply
        // arrives.
        CommonHelper.closeProgress();
    }

    //重新执行方法（当页面重新获得焦点时候执行该方法）
    @Override
    protected void onResume() {
        super.onResume();
        // Registering again here makes the screen the socket listener once more when the user
        // returns to it, replacing the screen that was registered before.
        SocketUtil.getInstance().setMessageListener(this);
    }
    //当活动被销毁时候执行
    @Override
    protected void onDestroy() {
        //在窗口中注销广播
        unregisterReceiver(receiver);
        // The receiver is unregistered before super.onDestroy. The garbage collection calls that
        // follow are only requests to the runtime.
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * wifi广播接收者
     *
     */
    class wifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("CONNECT_WRONG")) {
                // The offline screen opens only when the pad is not already in offline mode and
                // the offline alert has not been dismissed, so both flags must be false.
                if (SystemParam.offlineflag == false && SystemParam.isClickOffAlertSingal == false) {
                    Intent intent2 = new Intent(SuperActivity.this, OffLineActivity.class);
                    startActivity(intent2);
                }
            }
        }
    }

}
