/*
 * Sends a JSON object as the body of a blocking HTTP POST and returns the reply as a string, with
 * the status and any failure folded into that one return value.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class JsonHttpPoster {
    /**
     * Returns the response body for status 200, "1" for any other status, and "" when building or
     * sending the request throws, so these strings are the only way to tell the outcomes apart.
     */
    public static String post(String urls,Context context,JSONObject json) {
         
          String result = "";
          HttpClient httpclient = new DefaultHttpClient();
        try {
              HttpPost httppost = new HttpPost(urls);
             
              httppost.addHeader("Authorization","your token");
              httppost.addHeader("Content-Type","application/json");
              httppost.addHeader("User-Agent", "imgfornote");
             
              // The JSON text becomes the body; the Content-Type header set above labels it as
              // JSON.
              httppost.setEntity(new StringEntity(json.toString()));
              HttpResponse response = httpclient.execute(httppost);
              // 请求码
              int s = response.getStatusLine().getStatusCode();
              Log.d("test" , "s"+s);
              if (s == 200) {
            	  
                  // 获得数据字符串
            	  result = EntityUtils.toString(response.getEntity());
            	  Log.i("test", "==" + result);

              }
              else{
            	  
            	  Log.i("test", "11==");
            	  result="1";
              }
        } catch (ClientProtocolException e1) {
              result="";
        } catch (IOException e2) {
        	result="";
        } catch (Exception e3) {
              result="";
        } finally {
              // Runs after success and after every caught failure, shutting down the connections
              // of the client created for this one call.
              httpclient.getConnectionManager().shutdown();
        }
 
        return result;
   }
}
