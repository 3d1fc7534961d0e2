/*
 * Holds the protocol's byte sizes, the empty-read limit and the ERROR codes that the network
 * manager records.
 */
package com.caltezo.network;

public class QNetworkPTC
{
	 //protocols const
	public static final int SEND_HEAD_SIZE			= 12;
	/**
	 * The block size the reader thread asks for on each loop.
	 */
	public static final int RECV_HEAD_SIZE			= 8;

	public static final int RECV_MONEY_SIZE			= 40;

	public static final int RECV_ATTEMPT_CNT		= 5;

	//error code
	public enum ERROR	{	NONE,
							CONNECT_SOCKET,
							CLOSE_SOCKET,
							CONNECT_NOT,
							ATTEMPT_MAX,
							READ_BUF_SIZE,
							READ_SOCKETERROR,
							SEND_SOCKETERROR,
							GET_STREAM,
							THREAD_SLEEP,
							NOT_HADE		}
}
