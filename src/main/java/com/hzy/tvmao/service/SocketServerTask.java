/*
 * Accepts TCP clients on port 8881 one at a time and turns their text into remote key sends. A
 * client's bytes are read until it closes its side. "connect" shows a toast, a decimal number goes
 * to the service's handler as a 0x10 message, and anything else is skipped. The client then gets a
 * fixed reply string and is closed.
 */
package com.hzy.tvmao.service;

import android.os.Message;
import android.text.TextUtils;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

class SocketServerTask implements Runnable {
    final IRSendService service;

    private ServerSocket serverSocket;
    private Socket clientSocket;

    SocketServerTask(IRSendService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            serverSocket = new ServerSocket(8881);
            DialogUtils.showToast("IRSendServer Started ! ");
            // Set only after the port is bound, so running means the server is listening.
            service.running = true;
            // 循环监听客户端消息
            while (service.running) {
                // Blocks until a client connects; running is checked again only after that client
                // is fully handled.
                clientSocket = serverSocket.accept();

                System.out.println("主机：" + clientSocket.getInetAddress().getHostName()
                        + ",IP：" + clientSocket.getInetAddress().getHostAddress());

                InputStream instream = clientSocket.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(instream);
                byte[] readByte = new byte[1024];
                int readLen = 0;
                String data;
                while ((readLen = bis.read(readByte)) != -1) {
                    // Each read is handled as a whole message: "12" sends key 12, while "12\n"
                    // fails to parse and is skipped.
                    data = new String(readByte, 0, readLen, "UTF-8");
                    System.out.println(data);
                    if (TextUtils.equals(data, "connect")) {
                        DialogUtils.showToast("TV Has connected");
                    } else {
                        int code;
                        try {
                            code = Integer.parseInt(data);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            continue;
                        }
                        Message msg = new Message();
                        msg.what = 0x10;
                        msg.obj = code;
                        // The handler is bound to the main thread, so the key send and toast run
                        // there rather than on this socket thread.
                        service.handler.sendMessage(msg);
                    }
                }
                // 关闭输入流，发送一个输出数据
                clientSocket.shutdownInput();
                OutputStream outStream = clientSocket.getOutputStream();
                String replayDev = TmApp.getInstance().getResources().getString(R.string.text_irsendservice_tips);
                outStream.write(replayDev.getBytes());
                // 可选项，标准情况下是要关的
                bis.close();
                clientSocket.close();
                clientSocket = null;
            }
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after a normal exit or an IOException and closes whichever socket is still
            // open.
            try {
                if (clientSocket != null) {
                    clientSocket.close();
                    clientSocket = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
