/*
 * Records the outcome of sending one piece of data to a URL: whether it succeeded, the server's
 * reply, the response code and any exception, all filled in through setters.
 */
package app.diagnostics;

public class NetSenderResponse 
{
  public Exception exception;

  public Boolean sendSuccessfully;

  public String serverResponse;

  public String data;

  public String url;

  /**
   * Stays 0 until setResponseCode is called.
   */
  public int responseCode;

  public NetSenderResponse(String aURL, String aData)
  {
    url = aURL;
    data = aData;
    // A send counts as failed until a caller explicitly marks it successful.
    sendSuccessfully = false;
  }

  public Boolean getSendSuccessfully()
  {
    return sendSuccessfully;
  }

  public String getServerResponse()
  {
    return serverResponse;
  }

  public void setException(Exception e)
  {
    exception = e;
  }

  public void setResponseCode(int code)
  {
    responseCode = code;
  }

  public void setSendSuccessfully(Boolean status)
  {
    sendSuccessfully = status;
  }

  public void setServerResponse(String response)
  {
    serverResponse = response;
  }

  public void setUrl(String aUrl)
  {
    url = aUrl;
  }

  @Override
  public String toString()
  {
    // Fields that were never set print as null.
    return "NetSenderResponse [exception=" + exception + ", sendSuccessfully=" + sendSuccessfully + ", serverResponse=" + serverResponse + ", data="
        + data + ", url=" + url + ", responseCode=" + responseCode + "]";
  }
  
}
