/*
 * Keeps one TCP client connection and a background reader thread that pulls fixed blocks of
 * RECV_HEAD_SIZE bytes and passes each one to the owner's onReceive. connect opens the socket and
 * then starts the thread. disConnect closes the socket and clears the run flag that the loop
 * polls. The two volatile flags are written by callers and read by the reader thread. sendData
 * writes on the caller's own thread. Failures go through networkDebug, which logs them and records
 * the last error code for getLastError.
 */
package com.caltezo.network;

import static com.caltezo.network.QNetworkPTC.RECV_ATTEMPT_CNT;
import static com.caltezo.network.QNetworkPTC.RECV_HEAD_SIZE;

import android.util.Log;

import com.caltezo.manager.QAppMgr;
import com.caltezo.network.QNetworkPTC.ERROR;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class QNetworkMgr implements Runnable
{

	private static final String TAG = "QNetworkMgr";

	/**
	 * Milliseconds given to Socket.connect, so a host that does not answer fails after 5 seconds.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	/**
	 * STOP_TIME is how long threadStop waits after clearing the run flag; SLEEP_TIME is the pause
	 * between partial reads in readData.
	 */
	private static final int STOP_TIME      = 100;
	private static final int SLEEP_TIME     = 10;

	private QAppMgr m_Owner = null;

	private Thread		m_Thread	= null;
	private Socket		m_Socket	= null;
	private InputStream m_Istream	= null;
	private OutputStream m_Ostream	= null;

	/**
	 * Volatile because the reader thread polls these while other threads set them.
	 */
	private volatile boolean m_bConnected = false;
	private volatile boolean m_bRunningThread = false;

	private ERROR	m_NetError = ERROR.NONE;

    public QNetworkMgr(QAppMgr _Owner)
	{
    	m_Owner = _Owner;
		m_Socket	= null;
		m_Istream	= null;
		m_Ostream	= null;
		m_Thread	= null;
		m_bConnected = false;
		m_bRunningThread = false;
    }

    //==========================================
    // << connect.
    //==========================================
    public boolean connect(String host, int port)
    {
    	// disConnect after a failed create releases any half-open socket and stops an earlier
    	// reader thread.
    	if(!socketCreate(host, port))
    	{
    		disConnect();
    		return false;
    	}

        threadStart();
    	return true;
    }

    public void disConnect()
    {
    	socketClose();
    	threadStop();
    	networkDebug("disConnect", "disConnect!!!!", ERROR.NONE);
    }

    public boolean isConnected()
	{
		// Both are checked because socketClose nulls m_Socket as well as clearing the flag.
		return (m_bConnected == true && m_Socket != null);
	}

    private boolean socketCreate(String _Host, int _iPort)
    {
    	// Closing first means a reconnect drops the previous connection before opening the new
    	// one.
    	socketClose();
    	m_bConnected = false;
    	try
    	{
    		SocketAddress Address = new InetSocketAddress(_Host, _iPort);
    		m_Socket = new Socket();
    		m_Socket.connect(Address, CONNECT_TIMEOUT);
    	}
    	catch(Exception e)
    	{
    		networkDebug("NewSocket fail", e, ERROR.CONNECT_SOCKET);
    		return false;
    	}

    	try
    	{
    		m_Istream = m_Socket.getInputStream();
    		m_Ostream = m_Socket.getOutputStream();
    	}
    	catch(Exception e)
    	{
    		networkDebug("get InputStream, OutputStream fail", e, ERROR.GET_STREAM);
    		return false;
    	}

    	// Set only once both streams exist, so readData and sendData never see a connected state
    	// without streams.
    	m_bConnected = true;
    	return true;
    }

    private void socketClose()
    {
    	m_bConnected = false;
		if( m_Socket != null )
		{
			try
			{
				if( m_Istream != null ) m_Istream.close();
				if( m_Ostream != null ) m_Ostream.close();
				m_Socket.close();
			}
			catch(IOException e)
			{
				networkDebug("Socket close fail", e, ERROR.CLOSE_SOCKET);
			}
			finally
			{
				m_Istream = null;
				m_Ostream = null;
				m_Socket  = null;
			}
		}
    }

    private void threadStart()
    {
    	// Any earlier reader is told to stop before the flag is set again for the new thread.
    	threadStop();
    	m_bRunningThread = true;
    	m_Thread = new Thread(this);
        m_Thread.start();
    }

    private void threadStop()
    {
    	if(m_Thread != null)
    	{
    		// The loop ends on its next check of the flag; this method only waits STOP_TIME and
    		// does not join the thread.
    		m_bRunningThread = false;
    		threadSleep(STOP_TIME);
    	}
    }

    private void threadSleep(int _iTime)
    {
    	try
    	{
    		Thread.sleep(_iTime);
		}
    	catch(Exception e)
    	{
    		networkDebug("sleep fail", e, ERROR.THREAD_SLEEP);
		}
    }

    @Override
	public void run()
	{
		while(m_bRunningThread)
		{
			Thread.yield();
			// A null result comes from no connection, an error or too many empty reads; it is
			// skipped and the loop tries again.
			byte[] buf = readData(RECV_HEAD_SIZE);
			if(buf != null) m_Owner.onReceive(buf);
		}
	}

	//==========================================
    // << Read Data.
    //==========================================
    public byte[] readData(int len)
	{
		// Returns null when not connected, at end of stream, on an exception, or after too many
		// empty reads; a len of 0 gives an empty array without reading.
		if(!isConnected())
		{
			networkDebug("ReadData", "Not Connected!!", ERROR.CONNECT_NOT);
			return null;
		}

		// A negative len throws NegativeArraySizeException here, before the try.
		byte[] buf = new byte[len];
		if(len == 0) return buf;

		int nReceived = 0;
		int nRead = 0;

		int nAttemptCnt = 0;
		// The stream is held locally so the catch block can tell whether the connection has since
		// been replaced.
		InputStream is = m_Istream;
		while( nReceived < len )
		{
			try
			{
				// Each call asks only for the bytes still missing. With len 8, a first read of 3
				// leaves nReceived at 3, and the next read asks for 5 bytes at offset 3.
				nRead = is.read( buf, nReceived, len - nReceived );
				if(nRead == -1) 
				{
					networkDebug("ReadData", "Socket Error : -1", ERROR.READ_BUF_SIZE);
					disConnect();
					return null;
				}

				nReceived += nRead;
				if( nReceived == len)
				{
					return buf;
				}

				// Only a read that brings nothing counts as an attempt; a block that arrives in
				// pieces is read on to its end, so the stream keeps its framing.
				if(nRead == 0) nAttemptCnt++;
				// With RECV_ATTEMPT_CNT at 5, the sixth empty read returns null, and any bytes
				// already in buf are dropped.
				if( nAttemptCnt > RECV_ATTEMPT_CNT )
				{
					networkDebug("ReadData", "getData tri time over", ERROR.ATTEMPT_MAX);
					return null;
				}
				
				threadSleep(SLEEP_TIME);
			}

			catch( Exception e )
			{
				networkDebug("ReadData", e, ERROR.READ_SOCKETERROR);
				// A failed read on the connection still in use ends it, as -1 does; a read that fails
				// because disConnect or a reconnect is closing the stream is left to that.
				if(is == m_Istream && m_bConnected) disConnect();
				return null;
			}
		}

		return buf;
	}

	public boolean sendData(byte[] _buf)
	{
		boolean bResult = false;
	    if(_buf == null)
	    {
	    	networkDebug("SendData", "Empty Buffer!", ERROR.SEND_SOCKETERROR);
	    	return bResult;
	    }

	    // An empty array passes both checks, writes nothing and returns true.
	    if(isConnected() == false) return bResult;

	    try
	    {
	    	// This runs on the caller's thread, at the same time as the reader thread's reads.
	    	m_Ostream.write(_buf);
	    	m_Ostream.flush();
	    	bResult = true;
	    }
	    catch(Exception e)
	    {
    		networkDebug("SendData", e, ERROR.SEND_SOCKETERROR);
	    }

		return bResult;
	}

    private void setLastError(ERROR _NetError)
    {
    	m_NetError = _NetError;
    }

    public ERROR getLastError()
    {
    	return m_NetError;
    }

	/////////////////////////////////////////////////////////////////////////////////
	private void networkDebug(String _ErrPoint, String _ErrMsg, ERROR _NetError)
	{
		// NONE leaves the stored code alone, so disConnect's log does not hide the error that came
		// before it.
		if(_NetError != ERROR.NONE) setLastError(_NetError);
		Log.e("Yegi_tag", "NetMgr Error :: "+_ErrPoint+", error = "+_ErrMsg+", err_code = "+_NetError);
	}

	private void networkDebug(String _ErrPoint, Exception _e, ERROR _NetError)
	{
		if(_NetError != ERROR.NONE) setLastError(_NetError);
		Log.e("Yegi_tag", "NetMgr Error :: "+_ErrPoint+", error = "+_e.toString()+", err_code = "+_NetError);
	}
}
