/*
 * Shows the service messages for the current table in a list. onCreate loads them once, unsorted,
 * and hands them to a ServiceAdapter. Each refresh(MessageBean) call posts REFRESH_SERVICE to
 * serviceHandler. The handler queries the messages again, reorders them with sortData and passes
 * the result to the adapter. msgList is the shared state: it is replaced on every reload, and
 * sortData reads it.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.ServiceAdapter;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Pad_Message;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashierServiceActivity extends SuperActivity {

    private ListView serviceLv;

    private Button backbtn;

    private ServiceAdapter adapter;

    /**
     * Current messages for the table; replaced, not edited, on each load, and read by sortData.
     */
    private List<Pad_Message> msgList = new ArrayList<Pad_Message>();

    private final int REFRESH_SERVICE = 1;

    @SuppressLint("HandlerLeak")
    private Handler serviceHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REFRESH_SERVICE:
                    // Query is keyed only by "tableid", taken from the global current table id.
                    Map<String, String> searchMap = new HashMap<String, String>();
                    searchMap.put("tableid", SystemParam.currentTableId + "");
                    if (msgList.size() > 0) {
                        msgList.clear();
                    }
                    msgList = CookBookService.getInstance().getPad_Messages(searchMap);
                    // Must follow the assignment above because sortData reads the msgList field; a
                    // null query result becomes an empty list here.
                    msgList = sortData();
                    adapter.refreshData(msgList);
                    break;
                default:
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service);
        backbtn = (Button) findViewById(R.id.title_back_btn);
        serviceLv = (ListView) findViewById(R.id.service_lv);
        MyListener();
        MyView();
    }

    private void MyListener() {
        backbtn.setOnClickListener(this);
    }

    private void MyView() {
        Map<String, String> searchMap = new HashMap<String, String>();
        searchMap.put("tableid", SystemParam.currentTableId + "");
        if (msgList.size() > 0) {
            msgList.clear();
        }
        msgList = CookBookService.getInstance().getPad_Messages(searchMap);
        adapter = new ServiceAdapter(this, msgList);
        serviceLv.setAdapter(adapter);
    }

    protected void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        if (v == backbtn) {
            finish();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * sortData:按状态 0、1、2 的顺序重新排列消息.
     */
    private List<Pad_Message> sortData() {
        // Three passes over the list keep the original relative order within each status. Statuses
        // [2,0,1,0] come out as [0,0,1,2]. A message with any other status, such as 3, is left out
        // of the result.
        List<Pad_Message> sortList = new ArrayList<Pad_Message>();
        if (msgList == null || msgList.isEmpty()) {
            return sortList;
        }
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getStatus() == 0) {
                sortList.add(msgList.get(i));
            }
        }
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getStatus() == 1) {
                sortList.add(msgList.get(i));
            }
        }
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getStatus() == 2) {
                sortList.add(msgList.get(i));
            }
        }

        return sortList;
    }

    @Override
    public void refresh(MessageBean message) {
        super.refresh(message);
        // Any refresh message, whatever its content, triggers a full reload for the current table.
        serviceHandler.sendEmptyMessage(REFRESH_SERVICE);
    }

}
