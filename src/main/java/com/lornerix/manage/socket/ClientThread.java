/*
 * Runs one socket connection on its own thread: the read loop takes length-prefixed gzip frames,
 * turns each into a MessageBean and passes it to MessageHandler with the current listener.
 * sendMessage builds outgoing frames in the matching format. Each send writes on a short-lived
 * thread, and all writes lock on ClientThread.class. setStart(false) closes the socket. Any
 * exception that ends the read loop is passed to SocketUtil.socketExceptionHandler, and btnEnabled
 * is set back to true.
 */
package com.lornerix.manage.socket;

import android.util.Log;

import com.lornerix.interfaces.MessageListener;
import com.lornerix.util.DiagnoseLog;
import com.lornerix.util.MessageHandler;
import com.lornerix.util.SystemParam;
import com.google.gson.Gson;
import com.gartezo.tz.manage.socket.MessageBean;
import com.gartezo.utils.commonly.CommonUtils;
import com.gartezo.utils.zip.GZipUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * 客户端线程
 */
public class ClientThread extends Thread{
	
	private Socket	socketClient;
	private boolean isStart	 = true;
	/**
	 * Every decoded message goes to whichever listener was last set here; SocketUtil replaces it
	 * before each send.
	 */
	private MessageListener messageListener;
	
	private OutputStream	out;//写数据流
	private InputStream		in;//读数据流
	
	private static final int  BUFF_LENGTH = 512;//缓存长度
	/**
	 * 构造函数 
	 * @param socketClient
	 */
	public ClientThread(Socket socketClient) throws IOException {
		this.socketClient = socketClient;
		out = this.socketClient.getOutputStream();
		in = this.socketClient.getInputStream();
	}
	
	/**
	 * 向服务器传送数据
	 * @param msg 数据发送实体类（MessageBean）
	 */
	public void sendMessage(final Object msg){
		if(out != null && msg != null){
			new Thread(){

				@Override
				public void run() {
					// The lock is on the class, not the instance, so frames from concurrent
					// senders, even on different ClientThread objects, never interleave on the
					// wire.
					synchronized (ClientThread.class) {
						try {
							Gson gs = new Gson();
							// A String is sent as-is; any other object is first turned into JSON
							// by Gson.
							String msgJson = msg instanceof String ? msg.toString() : gs.toJson(msg);
							// The frame is the int2Bytes length header followed by the gzip bytes,
							// the layout that run() expects when it reads four header bytes.
							byte[] datas = GZipUtils.compress(msgJson.getBytes("UTF-8"));
							//发送数据时 前4位为发送的数据的长度
							byte[] datas_length = CommonUtils.int2Bytes(datas.length);
							byte[] datas_send = new byte[datas.length+datas_length.length];
							System.arraycopy(datas_length, 0, datas_send, 0, datas_length.length);
							System.arraycopy(datas, 0, datas_send, datas_length.length, datas.length);
							out.write(datas_send);
							out.flush();
						} catch (IOException e) {
							// A failed write is only logged; the message is not retried.
							Log.e("请求数据，IO异常:", e.getMessage()+"");
						}
					}
				}
			}.start();
		}
	}
	
	public void setMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
	}
	
	public MessageListener getMessageListener() {
		return this.messageListener;
	}
	
	/**
	 * Passing false also closes the socket, which ends a blocked read in run() with an exception.
	 */
	public void setStart(boolean isStart) {
		this.isStart = isStart;
		if(!this.isStart){
			try {
				this.socketClient.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public boolean isStart(){
		return this.isStart;
	}
	
	@Override  
	public void run() {
		Gson gs = new Gson();
        try {  
        	byte[] datas_length = null;
        	ByteArrayOutputStream datas = null;
        	byte[] chunk		= new byte[BUFF_LENGTH];
        	int tmp_length	   = 0;
        	int buff		   = BUFF_LENGTH;
        	int read		   = 0;
        	while (isStart) {  
        		if(datas_length == null){
        			// A null header marks the start of a new frame; the header is reset once a
        			// whole body has been read.
        			datas_length = new byte[4];
        			int got = 0;
        			// read() can return fewer bytes than asked for, so this loops until all four
        			// header bytes are in.
        			while(got < 4){
        				int n = in.read(datas_length, got, 4 - got);
        				if(n < 0)
        					throw new EOFException();
        				got += n;
        			}
        			tmp_length   = CommonUtils.bytes2Int(datas_length);
        			if(tmp_length < 0)
        				throw new IOException("Invalid data length: " + tmp_length);
        			// The buffer's starting size is capped at 512 so a large declared length does
        			// not allocate up front.
        			datas = new ByteArrayOutputStream(Math.min(tmp_length, BUFF_LENGTH));
        		}
        		/**
        		 * 若数据大于512byte 则分多次读取数据 通过 read 来确定 读取到数据的位数
        		 */
        		if(tmp_length == 0) continue;
        		// Reads are at most 512 bytes and are clamped to what is left. For a length of
        		// 1300, the clamp first applies once 1024 bytes are in, limiting the next read to
        		// 276.
        		if(buff > (tmp_length-read))
        			buff = tmp_length-read;
        		int count = in.read(chunk, 0, buff);
        		if(count < 0)
        			throw new EOFException();
        		datas.write(chunk, 0, count);
        		read+=count;
        		if(read==tmp_length){
        			byte[] decompress_datas = GZipUtils.decompress(datas.toByteArray());
        			String msg_json = new String(decompress_datas, "UTF-8");
        			// Frame state is reset before parsing, so the next loop pass starts on a new
        			// header.
        			datas_length = null;
        			datas = null;
        			read  = 0;
        			buff   = BUFF_LENGTH;
        			// Only text containing "{" is parsed; any other payload is dropped.
        			if(!"".equals(msg_json) && msg_json.indexOf("{") >= 0){
        				JSONObject jsonObj = new JSONObject(msg_json);
        				String datas_json  = "";
        				if(jsonObj.opt("datas_json") != null)
        					datas_json 		   = jsonObj.get("datas_json").toString();
        				// datas_json is taken out before Gson maps the rest and is then set back
        				// as a raw string. It becomes "" when absent.
        				jsonObj.put("datas_json", null);
        				MessageBean msg	   = gs.fromJson(jsonObj.toString(), MessageBean.class);
        				msg.setDatas_json(datas_json);
        				if (msg.getIs_fault()) {
            				MessageHandler.getInstance().exceptionHandler(msg, messageListener);
             			} else {
             				//调试模式 需发布请设为false
    						if(SystemParam.isWriteLog && msg.getType() == 116){
    							DiagnoseLog.configLog();
    							Logger gLogger = Logger.getLogger("The background communication time");
    							gLogger.debug("is:" + (System.currentTimeMillis() - SystemParam.clickDishTime));
    							SystemParam.clickDishTime = System.currentTimeMillis();
    						}
             				MessageHandler.getInstance().messageHandler(msg, messageListener);
             			}
        			}
        		}
		   }
        } catch (Exception e) {  
        	SocketUtil.getInstance().socketExceptionHandler(null);
        	Log.e("ClientThread","catch (Exception e)");
        } finally{
        	SystemParam.btnEnabled = true;
        }
    }  
}
