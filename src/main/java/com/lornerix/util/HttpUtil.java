/*
 * Sends requests to the service over HTTP in two ways. writeMessage turns any object into JSON
 * with Gson, gzips it and posts it from a new RequestHandler thread to a servlet whose address is
 * built from the SystemParam host and port. It then unzips the reply, splits out its datas_json
 * field and passes the resulting MessageBean to MessageHandler as either a fault or a normal
 * result. requestHttpPost posts four form fields to the QR-code URL and returns the body of a 200
 * reply, or an empty string. If a writeMessage request fails, a dialog on the receiver's Activity
 * offers to resend the same message.
 */
package com.lornerix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lornerix.interfaces.MessageListener;
import com.google.gson.Gson;
import com.gartezo.tz.manage.socket.MessageBean;
import com.gartezo.utils.zip.GZipUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtil {
	private static final String METHOD_POST = "POST";
	private static final int BUFF_LENGTH = 512;
	private static final int TIMEOUT = 3000;
	/**
	 * The default methodType for the two-argument writeMessage; this value and CALLBACK_HANDLER
	 * are forwarded unchanged to MessageHandler.
	 */
	public static final int REFRESH_HANDLER=1;
	public static final int CALLBACK_HANDLER=0;
	/**
	 * Shared by every RequestHandler thread of the singleton, so a new connection-failure dialog
	 * first dismisses any failure dialog still showing.
	 */
	private AlertDialog dialogMsg;
	
	private HttpUtil() {
		
	}
	
	/**
	 * Holder-class idiom: INSTANCE is created when HttpUtilHolder is first initialized, which the
	 * JVM does only once.
	 */
	public static final HttpUtil getInstance() {
		return HttpUtilHolder.INSTANCE;
	}
	public static final class HttpUtilHolder {
		private static final HttpUtil INSTANCE = new HttpUtil();
	}
	
	/**
	 * consumer向提供者发送消息
	 */
	public void writeMessage(Object message,MessageListener receiver,int methodType,int callbackType) throws NoSuchMethodException {
		// Returns at once. The request and all handling of its result run on the new thread, and
		// nothing in this body throws the declared NoSuchMethodException.
		RequestHandler postMessgaeHandler = new RequestHandler(message, receiver,methodType,callbackType);
		postMessgaeHandler.start();
	}
	public void writeMessage(Object message,MessageListener receiver,int methodType) throws NoSuchMethodException {
		this.writeMessage(message, receiver, methodType, -1);
	}
	public void writeMessage(Object message,MessageListener receiver) throws NoSuchMethodException {
		this.writeMessage(message, receiver, REFRESH_HANDLER, -1);
	}
	
	
	/**
	 * Blocks the caller until the join below returns. Returns an empty string on timeout, on I/O
	 * failure or on a non-200 status, so the caller gets the same value in all three cases.
	 */
	public static String requestHttpPost(String storeId,String tableId,String orderId,String newFlg){
		String urlPath = SystemParam.httpPostQrcodeDomain+SystemParam.httpPostQrcodeUrl;
        final HttpPost httpRequest=new HttpPost(urlPath);
        String resultStr = "";  
        List <NameValuePair> parameters = new ArrayList <NameValuePair>();  
        parameters.add(new BasicNameValuePair("storeId", storeId));
        parameters.add(new BasicNameValuePair("tableId", tableId));
        parameters.add(new BasicNameValuePair("orderId", orderId));
        parameters.add(new BasicNameValuePair("newFlg", newFlg));
        try {
        	//发出HTTP request  
            httpRequest.setEntity(new UrlEncodedFormEntity(parameters));
            BasicHttpParams httpParams=new BasicHttpParams();
            //设置连接超时和 Socket 超时，单位毫秒
            HttpConnectionParams.setConnectionTimeout(httpParams, 2000);
            HttpConnectionParams.setSoTimeout(httpParams, 2000);
            final HttpClient httpClient=new DefaultHttpClient(httpParams);
            // The one-element array lets the anonymous thread hand its result back, because
            // captured locals must be effectively final.
            final HttpResponse[] response = new HttpResponse[1];
            Thread httpThread = new Thread(){
            	@Override
            	public void run(){
            		try {
                		response[0]=httpClient.execute(httpRequest);
                    } catch (ClientProtocolException e) {
                    	response[0] = null;
                    	interrupt();
                    } catch (IOException e) {
                    	response[0] = null;
                    	interrupt();
                    }
            	}         
            };
            httpThread.start();
            // The caller waits at most 4000 ms (the two 2000 ms timeouts; name lookup and
            // retries are not bounded by them) and reads only the reply of this call.
            httpThread.join(4000);
            try {
            // Null means the request failed or had not finished when the join returned.
            if (response[0] == null){
            	httpThread.interrupt();
            	resultStr = "";
            }else{
            	if (response[0].getStatusLine().getStatusCode() == 200){
            		resultStr = EntityUtils.toString(response[0].getEntity());
            	}
            } 
            } finally {
            	// Shutting down the connection manager in finally releases the client on every
            	// path, including after a timeout.
            	httpClient.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
             // Any exception, including an interrupted join, is printed, and the method returns
             // the empty string.
             e.printStackTrace();
        }
        return resultStr;
	}
	/**
	 * 消息请求处理器
	 * 
	 * 
	 */
	private class RequestHandler extends Thread{
		/**
		 * There is one thread per message. It keeps the message so that the reconnect dialog can
		 * send the same payload again.
		 */
		public RequestHandler(Object message,MessageListener receiver,int methodType,int callbackType) {
			this.message = message;
			this.receiver = receiver;
			this.methodType = methodType;
			this.callbackType=callbackType;
		}
		private Object message;
		private MessageListener receiver;
		private int methodType;
		private int callbackType;
		
		public void run() {
			try {
				requestMessage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * 消息请求
		 * 
		 * @throws Exception
		 */
		private void requestMessage() throws Exception{
			HttpURLConnection con = null;
			
			// URL parsing needs a scheme, so CLIENT_IP has to supply it. The trailing ? adds no
			// query; all data travels in the body.
			String urlStr = new StringBuilder().append(SystemParam.CLIENT_IP).append(":").append(SystemParam.CLIENT_PORT).append("/TZ_Service/ehd_mis_servlet?").toString();
			
			Gson gs = new Gson();
			String msg_json = gs.toJson(message);
			
            // The body is gzip-compressed UTF-8 JSON, and the reply is decoded the same way
            // further down.
            byte[] requestData = GZipUtils.compress(msg_json.getBytes("UTF-8"));
            
			try {
				URL url = new URL(urlStr);
				
				con = (HttpURLConnection) url.openConnection();
				con.setRequestMethod(METHOD_POST);
				con.setDoOutput(true);
				con.setDoInput(true);
				con.setUseCaches(false);
				con.setInstanceFollowRedirects(true);
			    // Only connecting has a 3000 ms limit; no read timeout is set, so waiting for the
			    // reply is unbounded here.
			    con.setConnectTimeout(TIMEOUT);
			    
			    BufferedOutputStream dos = new BufferedOutputStream(con.getOutputStream());
			    dos.write(requestData);
			    dos.flush();
			    dos.close();
			    
			    BufferedInputStream in = new BufferedInputStream(con.getInputStream());

			    ByteArrayOutputStream out = new ByteArrayOutputStream();
			    
			    
			    byte[] buffer = new byte[BUFF_LENGTH];
			    // Reads the whole reply into memory in chunks of up to 512 bytes until read
			    // returns -1.
			    while(true){
			    	int count = in.read(buffer);
			    	if(count == -1){
			    		break;
			    	}
			    	out.write(buffer,0,count);
			    }

			    byte[] resposeData = out.toByteArray();
			    
			    byte[] decompress_datas = GZipUtils.decompress(resposeData);
			    String response_json = new String(decompress_datas,"UTF-8");
			    String datas_json = "";
			    // A reply that contains no '{' is dropped without notice: no handler runs and no
			    // dialog appears.
			    if(!"".equals(response_json)&&response_json.indexOf("{")>=0){ //判断返回值是否是json格式
				    
				    JSONObject jsonObj = new JSONObject(response_json);
				    // datas_json is taken out as raw text and blanked before Gson maps the rest,
				    // so MessageBean receives that payload as a string whatever JSON type it had.
				    if(jsonObj.opt("datas_json") != null){
				    	datas_json = jsonObj.get("datas_json").toString();
				    }
				    jsonObj.put("datas_json", "");
				    
				    MessageBean msg = gs.fromJson(jsonObj.toString(), MessageBean.class);
				    msg.setDatas_json(datas_json);
				    
				    // Fault replies go to exceptionHandler. All others go to messageHandler
				    // together with the caller's methodType and callbackType.
				    if(msg.getIs_fault())
				    	//handle exception response data
				    {
				    	MessageHandler.getInstance().exceptionHandler(msg, receiver);
				    	new Thread(){
				    		public void run(){
				    			Looper.prepare();
				    			Looper.myLooper().quit();
				    			Looper.loop();
				    		}
				    	}.start();
				    	
				    }else
				    	//handle valid response data
				    {	
				    	MessageHandler.getInstance().messageHandler(msg, receiver,methodType,callbackType);
				    }
				    out.close();
				    in.close();
			    }
			} catch (Exception e) {
				// Any failure, from connecting through parsing the reply, sets isHttpCallBack and
				// offers the reconnect dialog.
				SystemParam.isHttpCallBack = true;
				connectServiceFail();//弹窗提示连接服务失败
				e.printStackTrace();
			} finally {
				if (null != con) {
					con.disconnect();
				}
			}
		}
		/**
		 * "Yes" starts a new thread that reruns requestMessage with the same message; "No" only
		 * closes the progress indicator.
		 */
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which) {
		        case DialogInterface.BUTTON_POSITIVE:
		        	new Thread(){
		    			public void run(){
		    				try {
								requestMessage();
							} catch (Exception e) {
								e.printStackTrace();
							}
		    			}
		    		}.start();
		            break;
		        case DialogInterface.BUTTON_NEGATIVE:
		        	CommonHelper.closeProgress();
		            break;
		        }
		    }
		};
		private void connectServiceFail(){
			// A non-null receiver must be an Activity, because it is cast both for runOnUiThread
			// and as the dialog context; a null receiver gets no dialog.
			if (receiver != null){
				((Activity)receiver).runOnUiThread(new Runnable() {
					private AlertDialog.Builder builderMsg=new AlertDialog.Builder((Activity) receiver);
					public void run(){
						builderMsg.setTitle("提示");
						builderMsg.setMessage("服务器连接失败，请问您是否重连？");
						builderMsg.setNegativeButton("否", listener);
						builderMsg.setPositiveButton("是", listener);
						builderMsg.setCancelable(false);
						if(dialogMsg!=null && dialogMsg.isShowing())
							dialogMsg.dismiss();
						dialogMsg=builderMsg.show();
					}
				});
	           
			}
			
		}
	}
	
}
