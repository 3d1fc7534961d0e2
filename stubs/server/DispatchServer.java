// A small stand-in for the company's dispatch server, for tests and tries, speaking the app's
// protocol (QAppMgr: sendCmd*, onReceive, Recv*). It listens on 127.0.0.1 (port 8764 by default),
// keeps an in-memory store seeded from a data file (stubs/server/seed.txt) and answers every request
// from that store and the request; saves change the store.
// In a test: DispatchServer s = DispatchServer.start(8764, "stubs/server/seed.txt"); ... s.stop();
// Alone:     java stubs/server/DispatchServer.java [port] [datafile]
//            then type server messages, one a line: "2003 <text>", "2001 <orderID>",
//            "4004 <orderID> <text>", "4002 <orderID>", "4003 <orderID> <reason>",
//            "4005 <orderID> <state>", "3105".

// In package server so the tests (com.caltezo.sylator) can import it; a default-package class can't be imported.
package server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DispatchServer
{
	static final int SERVER = 68724456;
	static final int VERSION = 108;	// QAppMgr.VERSION: no update prompt
	public int m_Version = VERSION;	// the version 4011 announces; above VERSION the app asks for an update
	static final Charset EUC_KR = Charset.forName("EUC-KR");
	static final String[] CAR_TYPE = {"오토", "다마", "라보", "밴", "지하철", "트럭", "지(서류)", "지(박스)", "지(꽃)", "지(케익)", "지(기타)", "대리"};

	// An order is kept as 1001 sends it: n = the 26 ints (OrderID, CoID, InCoID, CustomerID,
	// SCustomerID, DCustomerID, RiderID, Cost, CostTac, CostSum, CostCu, CostAdd, Fee, SX, SY, DX, DY,
	// SDongCode, DDongCode, Date0, Date1, Time1..Time5), then the 12 flags from 26 (State, CostType,
	// CarType, Two, Fast, Share, CostPlus, ComeTo, OutSide, FeeNull, TruckType, AutoShare);
	// s = CName, CCuName, CPlace, CTel, SName, SCuName, SPlace, STel, STel2, SDong, DName .. DDong,
	// UserName, ByWay, SAddr, DAddr, Remark.
	static final int STATE = 26;
	// 4107 request fields -> places in an order; -1: not kept
	static final int[] REQ_INT = {-1, 3, 4, 5, 6, 7, 8, 10, 11, -1, -1, 13, 14, 15, 16, -1, 17, 18, 26, 31, 27, 28, 36, 32, 30, 33, 34, 35, -1, 29};
	static final int[] REQ_STR = {0, 3, 2, -1, -1, -1, 4, 5, 6, 9, 18, 7, 8, 10, 11, 12, 15, 19, 13, 14, 17, -1, 20};
	// a customer's s is name, hp, tel, cuName, place, dong, addr, addr2, memo (4103's order);
	// 4112 and a 4108 request take them in this order
	static final int[] CU_4112 = {0, 3, 1, 2, 4, 5, 6, 7, 8};

	final Map<String, Integer> m_Phones = new HashMap<>();
	final Map<Integer, Rec> m_Companies = new LinkedHashMap<>();
	final Map<Integer, Rec> m_Riders = new LinkedHashMap<>();
	final Map<Integer, Rec> m_Dongs = new LinkedHashMap<>();
	final Map<Integer, Rec> m_Customers = new LinkedHashMap<>();
	final List<Rec> m_Remarks = new ArrayList<>();
	final List<Rec> m_Calls = new ArrayList<>();
	final TreeMap<Integer, Rec> m_Orders = new TreeMap<>(Collections.reverseOrder());	// newest first
	final List<Rec> m_Signs = new ArrayList<>();
	final List<Integer> m_Received = Collections.synchronizedList(new ArrayList<>());
	final List<Conn> m_Conns = new CopyOnWriteArrayList<>();
	ServerSocket m_Server;
	Thread m_Accept;
	boolean m_bLog = false;
	int m_NoticeID = 0;

	// a stored record: its numbers and its texts, in the order seed.txt gives them
	static class Rec
	{
		int[] n;
		String[] s;

		Rec(int[] _n, String[] _s)
		{
			n = _n;
			s = _s;
		}
	}

	// little-endian writer
	static class Buf extends ByteArrayOutputStream
	{
		Buf i(int v)
		{
			return h(v).h(v >> 16);
		}

		Buf h(int v)
		{
			write(v);
			write(v >> 8);
			return this;
		}

		Buf b(int v)
		{
			write(v);
			return this;
		}

		Buf s(byte[] v)
		{
			write(v, 0, v.length);
			return this;
		}
	}

	class Conn extends Thread
	{
		final Socket m_Socket;
		int m_CoID = 0;
		String m_Phone = "";
		byte[] m_Last1001;

		Conn(Socket _Socket)
		{
			m_Socket = _Socket;
			setDaemon(true);
		}

		@Override
		public void run()
		{
			try (Socket s = m_Socket)
			{
				DataInputStream in = new DataInputStream(s.getInputStream());
				byte[] head = new byte[12];
				while (true)
				{
					in.readFully(head);
					ByteBuffer h = le(head);
					int cmd = h.getInt(4);
					byte[] body = new byte[h.getInt(8)];
					in.readFully(body);
					if (m_bLog) System.out.println("recv " + cmd + " (" + body.length + " bytes)");
					answer(this, cmd, le(body));
					synchronized (m_Received)
					{
						m_Received.add(cmd);
						m_Received.notifyAll();
					}
				}
			}
			catch (IOException e)
			{
			}
			m_Conns.remove(this);
		}

		// one write per message
		void send(int cmd, Buf body)
		{
			Buf b = new Buf().i(SERVER).i(cmd).s(body.toByteArray());
			try
			{
				synchronized (this)
				{
					OutputStream out = m_Socket.getOutputStream();
					out.write(b.toByteArray());
					out.flush();
				}
			}
			catch (IOException e)
			{
			}
		}
	}

	public static DispatchServer start(int port, String dataFile) throws IOException
	{
		DispatchServer s = new DispatchServer();
		s.load(dataFile);
		s.m_Server = new ServerSocket();
		s.m_Server.setReuseAddress(true);	// a test's restart finds the last run's connections in TIME_WAIT
		s.m_Server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		s.m_Accept = new Thread(s::acceptLoop, "DispatchServer");
		s.m_Accept.start();
		return s;
	}

	public void stop()
	{
		try
		{
			m_Server.close();
			for (Conn c : m_Conns) c.m_Socket.close();
			m_Accept.join();	// the port is free once the accepting thread has left
		}
		catch (IOException | InterruptedException e)
		{
		}
	}

	// drops every app's connection with a reset (RST), as a server that goes down may
	public void reset() throws IOException
	{
		for (Conn c : m_Conns)
		{
			c.m_Socket.setSoLinger(true, 0);
			c.m_Socket.close();
		}
	}

	// cmd numbers received from the apps, in order, each added once answered; a test may clear it
	public List<Integer> received()
	{
		return m_Received;
	}

	// waits up to ms until cmd is in received()
	public boolean waitFor(int cmd, long ms) throws InterruptedException
	{
		long end = System.currentTimeMillis() + ms;
		synchronized (m_Received)
		{
			while (!m_Received.contains(cmd))
			{
				long left = end - System.currentTimeMillis();
				if (left <= 0) return false;
				m_Received.wait(left);
			}
		}
		return true;
	}

	void acceptLoop()
	{
		try
		{
			while (true)
			{
				Conn c = new Conn(m_Server.accept());
				m_Conns.add(c);
				c.start();
			}
		}
		catch (IOException e)
		{
			// closed by stop()
		}
	}

	// sends a server message, written as a console line, to every connected app
	public synchronized void push(String line)
	{
		String[] a = line.trim().split(" +", 3);
		int cmd = Integer.parseInt(a[0]);
		int id = (cmd == 2003 || a.length < 2) ? 0 : Integer.parseInt(a[1]);
		Rec o = m_Orders.get(id);
		Buf b = new Buf();
		if (cmd == 2003)
		{
			byte[] t = e(line.trim().substring(a[0].length()).trim());
			b.i(++m_NoticeID).i(t.length).s(t);
		}
		else if (cmd == 4004)
		{
			byte[] t = e(a.length > 2 ? a[2] : "");
			b.i(id).i(0).i(t.length).s(t);
			if (o != null) o.n[STATE] = 7;
		}
		else if (cmd == 2001)
		{
			if (o == null) return;	// no such order: nothing to send
			order(b, o);
		}
		else if (cmd == 4002)
		{
			b.i(id).i(0);
			m_Orders.remove(id);
		}
		else if (cmd == 4003 || cmd == 4005)
		{
			int v = Integer.parseInt(a[2]);
			b.i(id).i(v);
			if (cmd == 4005 && o != null) o.n[STATE] = v;
		}
		for (Conn c : m_Conns) c.send(cmd, b);
	}

	synchronized void answer(Conn c, int cmd, ByteBuffer q)
	{
		Buf b = new Buf();
		Buf r = new Buf();
		int n = 0;
		switch (cmd)
		{
			case 1:
			{
				c.m_Phone = str(q);
				Integer co = m_Phones.get(c.m_Phone);
				if (co == null)
				{
					byte[] t = e("로그인 실패"), m = e("등록되지 않은 전화번호입니다.\n" + c.m_Phone);
					c.send(2005, b.b(0).b(t.length).h(m.length).i(0).s(t).s(m));
					return;
				}
				c.m_CoID = co;
				c.send(4011, b.h(m_Version).h(m_Companies.get(co).n[4]).i(co));
				for (Rec x : m_Companies.values())
				{
					if (!own(c, x.n[3])) continue;
					byte[] t = e(x.s[0]);
					r.i(x.n[3]).i(t.length).s(t);
					n++;
				}
				c.send(3200, new Buf().i(n).s(r.toByteArray()));
				return;
			}
			case 3000:
				c.send(3000, b);
				return;
			case 1001:
			{
				// an empty body (the app's reload after a cancel) asks again as the connection's last 1001 did
				if (q.remaining() == 0 && c.m_Last1001 != null) q = le(c.m_Last1001);
				c.m_Last1001 = q.array();
				int sel = q.getInt(), from = q.getInt(), to = q.getInt(), max = q.getInt();
				// the shown date is Date1; with no company chosen: the group's orders and others' shared to all
				for (Rec o : m_Orders.values())
				{
					int co = o.n[1], date = o.n[20];
					if (date < from || date > to || (sel == 0 ? !own(c, co) && o.n[31] != 1 : co != sel)) continue;
					if (max > 0 && n == max) break;
					order(r, o);
					n++;
				}
				break;
			}
			case 4103:
			case 4110:
			{
				boolean byTel = cmd == 4110;
				if (byTel) q.getInt();	// coID
				String w = str(q);
				for (Rec x : m_Customers.values())
				{
					if (byTel ? !w.equals(x.s[1]) && !w.equals(x.s[2]) : !x.s[0].contains(w)) continue;
					customer(r, x, null);
					n++;
				}
				cmd = 4103;	// 4110 is answered as a 4103 list: the app has no 4110 case
				break;
			}
			case 4105:
			{
				String w = str(q);
				for (Rec x : m_Dongs.values())
				{
					if (!x.s[0].contains(w) && !x.s[1].contains(w)) continue;
					byte[] a = e(x.s[0]), d = e(x.s[1]);
					r.i(x.n[0]).i(x.n[1]).i(x.n[2]).b(a.length).b(d.length).h(0).s(a).s(d);
					n++;
				}
				break;
			}
			case 4106:
			{
				int flag = q.getInt();
				String w = str(q);
				for (Rec x : m_Riders.values())
				{
					if (!own(c, x.n[1]) || flag == 1 && !w.equals(Integer.toString(x.n[2])) && !x.s[0].contains(w)) continue;
					byte[][] t = e(x.s[0], x.s[1], CAR_TYPE[x.n[3]], m_Companies.get(x.n[1]).s[0]);
					r.i(x.n[0]).i(x.n[2]).i(x.n[6]).b(t[0].length).b(t[1].length).b(t[2].length).b(t[3].length);
					for (byte[] v : t) r.s(v);
					n++;
				}
				break;
			}
			case 4107:
				c.send(4107, b.i(saveOrder(c, q)));
				return;
			case 4108:
			{
				Rec x = m_Customers.get(q.getInt());
				String msg = "고객 정보가 수정되었습니다.";
				if (x == null)
				{
					x = new Rec(new int[6], new String[9]);
					x.n[0] = m_Customers.isEmpty() ? 1 : Collections.max(m_Customers.keySet()) + 1;
					m_Customers.put(x.n[0], x);
					msg = "신규 고객이 등록되었습니다.";
				}
				x.n[1] = q.getInt();
				x.n[2] = q.getInt();
				x.n[3] = q.getInt();
				x.n[4] = q.getShort();
				x.n[5] = q.get();
				q.position(q.position() + 5 + 8);	// the lengths; each string also ends with a 0
				for (int i : CU_4112) x.s[i] = str(q);
				byte[] t = e(msg);
				c.send(4108, b.i(x.n[0]).i(t.length).s(t));
				return;
			}
			case 4109:
			{
				int date = q.getInt();
				for (Rec x : m_Calls)
				{
					if (x.n[1] != date || !own(c, x.n[0])) continue;
					String name = "", d = Integer.toString(date);
					for (Rec u : m_Customers.values())
					{
						if (x.s[1].equals(u.s[1]) || x.s[1].equals(u.s[2]))
						{
							name = u.s[0];
							break;
						}
					}
					Rec rd = m_Riders.get(x.n[2]);
					byte[][] t = e(d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) + " " + x.s[0], name, x.s[1],
							m_Companies.get(x.n[0]).s[0], x.s[2], rd == null ? "" : Integer.toString(rd.n[2]), rd == null ? "" : rd.s[0]);
					r.i(x.n[0]);
					for (byte[] v : t) r.b(v.length);
					r.b(0);
					for (byte[] v : t) r.s(v);
					n++;
				}
				break;
			}
			case 4111:
			{
				boolean riders = q.getInt() == 0;
				// type 0: the group's riders; 1: the group's waiting orders (state 0, 대기) at their start
				for (Rec x : riders ? m_Riders.values() : m_Orders.values())
				{
					if (riders ? !own(c, x.n[1]) : x.n[STATE] != 0 || !own(c, x.n[1])) continue;
					byte[][] t = riders ? e(x.s[0], x.s[1], m_Companies.get(x.n[1]).s[0]) : e(x.s[4], x.s[7], x.s[16]);
					if (riders) r.i(x.n[2]).i(x.n[4]).i(x.n[5]);
					else r.i(x.n[7]).i(x.n[13]).i(x.n[14]);
					r.b(t[0].length).b(t[1].length).b(t[2].length).b(x.n[riders ? 3 : 28]);
					for (byte[] v : t) r.s(v);
					n++;
				}
				break;
			}
			case 4112:
			{
				Rec x = m_Customers.get(q.getInt());
				customer(r, x == null ? new Rec(new int[6], new String[9]) : x, CU_4112);
				c.send(4112, b.i(32).s(r.toByteArray()));
				return;
			}
			case 4113:
				for (Rec x : m_Riders.values())
				{
					if (!own(c, x.n[1])) continue;
					byte[] t = e(x.s[0]), o = e(m_Companies.get(x.n[1]).s[0]);
					r.i(x.n[0]).i(x.n[2]).i(x.n[6]).h(t.length).h(o.length).s(t).s(o);
					n++;
				}
				break;
			case 4114:
			{
				Rec x = m_Riders.get(q.getInt());
				if (x != null) x.n[6] += q.getInt();
				c.send(4114, b.i(x == null ? 0 : 1));
				return;
			}
			case 4115:
				for (Rec x : m_Remarks)
				{
					byte[] t = e(x.s[0]);
					r.i(x.n[0]).i(t.length).s(t);
					n++;
				}
				break;
			case 4116:
			{
				int id = q.getInt();
				for (Rec x : m_Signs)
				{
					if (x.n[0] != id) continue;
					r.h(x.n[1]).h(x.n.length - 2);
					for (int i = 2; i < x.n.length; i++) r.h(x.n[i]);
					n++;
				}
				break;
			}
			case 4117:
				for (Rec x : m_Riders.values())
				{
					byte[][] t = e(x.s);
					r.i(x.n[0]).i(x.n[1]).i(x.n[2]).b(x.n[3]).b(t[0].length).b(t[1].length).b(t[2].length);
					for (byte[] v : t) r.s(v);
					n++;
				}
				break;
			case 4118:
				for (Rec x : m_Companies.values())
				{
					byte[] t = e(x.s[0]);
					r.i(x.n[0]).i(x.n[1]).i(x.n[2]).i(x.n[3]).i(t.length).s(t);
					n++;
				}
				break;
			case 4120:
			{
				Rec x = m_Companies.get(c.m_CoID);
				byte[] t = e(x.s[1]);
				c.send(4120, b.i(x.n[5]).i(t.length).s(t));
				return;
			}
			case 4121:
			{
				Rec x = m_Riders.get(q.getInt());
				c.send(4121, b.i(x == null ? 0 : x.n[4]).i(x == null ? 0 : x.n[5]));
				return;
			}
			default:
				return;
		}
		// a list: short type, short count, int length, the records
		c.send(cmd, b.h(0).h(n).i(r.size()).s(r.toByteArray()));
	}

	// 4107: 18 ints, 12 flags, 18 byte and 5 short lengths, int autoShare, 23 strings each ended by 0
	int saveOrder(Conn c, ByteBuffer q)
	{
		int[] v = new int[30];
		for (int i = 0; i < v.length; i++) v[i] = i < 18 ? q.getInt() : q.get();
		q.position(q.position() + 18 + 10);
		Rec o = m_Orders.get(v[0]);
		if (o == null)
		{
			o = new Rec(new int[38], new String[21]);
			o.n[0] = m_Orders.isEmpty() ? 1 : m_Orders.firstKey() + 1;
			o.n[1] = o.n[2] = c.m_CoID;
			// dated and timed when saved; a 예약 takes RegDate's instead
			LocalDateTime d = LocalDateTime.now();
			o.n[19] = o.n[20] = d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
			o.n[21] = d.getHour() * 10000 + d.getMinute() * 100 + d.getSecond();
			o.s[16] = c.m_Phone;
			m_Orders.put(o.n[0], o);
		}
		for (int i = 0; i < v.length; i++) if (REQ_INT[i] >= 0) o.n[REQ_INT[i]] = v[i];
		o.n[37] = q.getInt();
		o.n[9] = o.n[7] + o.n[11];	// CostSum = Cost + CostAdd
		for (int i = 0; i < REQ_STR.length; i++)
		{
			String t = str(q);
			if (REQ_STR[i] >= 0) o.s[REQ_STR[i]] = t;
			// RegDate "yyyy-MM-dd HH:mm" gives a 예약's shown date and time
			if (i == 21 && o.n[STATE] == 1 && (t = t.replaceAll("\\D", "")).length() >= 12)
			{
				o.n[20] = Integer.parseInt(t.substring(0, 8));
				o.n[21] = Integer.parseInt(t.substring(8, 12)) * 100;
			}
		}
		Rec u = m_Customers.get(o.n[3]);
		o.s[1] = u == null ? "" : u.s[3];
		return o.n[0];
	}

	// an order's 140-byte record and its strings, as 1001 lists it and 2001 sends it alone
	void order(Buf r, Rec o)
	{
		byte[][] t = e(o.s);
		for (int i = 0; i < 26; i++) r.i(o.n[i]);
		for (int i = 26; i < 38; i++) r.b(o.n[i]);
		r.h(t[18].length).h(t[19].length).h(t[20].length);
		for (int i = 0; i < 18; i++) r.b(t[i].length);
		for (byte[] v : t) r.s(v);
	}

	// a 32-byte customer record and its strings; order null: 4103's order, else 4112's
	static void customer(Buf r, Rec x, int[] order)
	{
		byte[][] t = new byte[9][];
		for (int i = 0; i < 9; i++) t[i] = e(x.s[order == null ? i : order[i]]);
		r.i(x.n[0]).i(x.n[1]).i(x.n[2]).i(x.n[3]).h(x.n[4]).b(x.n[5]);
		for (int i = 0; i < 5; i++) r.b(t[i].length);
		for (int i = 5; i < 9; i++) r.h(t[i].length);
		for (byte[] v : t) r.s(v);
	}

	// whether coID is a company of the signed-in user's group
	boolean own(Conn c, int coID)
	{
		Rec a = m_Companies.get(c.m_CoID), b = m_Companies.get(coID);
		return a != null && b != null && a.n[0] == b.n[0];
	}

	// EUC-KR text up to the next 0 or the end
	static String str(ByteBuffer q)
	{
		int s = q.position(), n = 0;
		while (q.hasRemaining() && q.get() != 0) n++;
		return new String(q.array(), s, n, EUC_KR);
	}

	static byte[] e(String s)
	{
		return s == null ? new byte[0] : s.getBytes(EUC_KR);
	}

	static byte[][] e(String... s)
	{
		byte[][] t = new byte[s.length][];
		for (int i = 0; i < s.length; i++) t[i] = e(s[i]);
		return t;
	}

	static ByteBuffer le(byte[] b)
	{
		return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
	}

	// a seed line kind|numbers..|texts..
	static Rec rec(String[] a, int count)
	{
		int[] v = new int[count];
		for (int i = 0; i < count; i++) v[i] = Integer.parseInt(a[1 + i]);
		return new Rec(v, Arrays.copyOfRange(a, 1 + count, a.length));
	}

	void load(String file) throws IOException
	{
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8))
		{
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] a = line.split("\\|", -1);
			switch (a[0])
			{
				case "phone":
					m_Phones.put(a[1], Integer.parseInt(a[2]));
					break;
				case "co":
					m_Companies.put(Integer.parseInt(a[4]), rec(a, 6));
					break;
				case "rider":
					m_Riders.put(Integer.parseInt(a[1]), rec(a, 7));
					break;
				case "dong":
					m_Dongs.put(Integer.parseInt(a[1]), rec(a, 3));
					break;
				case "cu":
				{
					Rec x = rec(a, 4), d = m_Dongs.get(x.n[1]);
					String[] s = x.s;
					m_Customers.put(x.n[0], new Rec(new int[]{x.n[0], x.n[1], d.n[1], d.n[2], x.n[2], x.n[3]},
							new String[]{s[0], s[1], s[2], s[3], s[4], d.s[1], s[5], s[6], s[7]}));
					break;
				}
				case "rem":
					m_Remarks.add(rec(a, 1));
					break;
				case "cid":
					m_Calls.add(rec(a, 3));
					break;
				case "ord":
					seedOrder(rec(a, 15));
					break;
				case "sign":
				{
					String[] p = String.join(",", a).split(",");
					m_Signs.add(rec(p, p.length - 1));
					break;
				}
			}
		}
	}

	// ord|orderID|coID|customerID|startCuID|destCuID|riderID|state|date|time|cost|costTac|costAdd|costType|carType|share|remark|user
	void seedOrder(Rec x)
	{
		int[] v = x.n;
		Rec o = new Rec(new int[38], new String[21]);
		o.n[0] = v[0];
		o.n[1] = o.n[2] = v[1];
		System.arraycopy(v, 2, o.n, 3, 4);
		o.n[7] = v[9];
		o.n[8] = v[10];
		o.n[11] = v[11];
		o.n[9] = v[9] + v[11];
		o.n[19] = o.n[20] = v[7];
		// Time1..Time5 hhmmss: taken, +10 min dispatched, +20 started, +40 done, +30 picked up
		int[] add = {0, 10, 20, 40, 30};
		for (int i = 0; i < 5; i++)
		{
			int t = v[8] / 100 * 60 + v[8] % 100 + add[i];
			o.n[21 + i] = (t / 60 * 100 + t % 60) * 100;
		}
		o.n[STATE] = v[6];
		o.n[27] = v[12];
		o.n[28] = v[13];
		o.n[31] = v[14];
		Rec c = m_Customers.get(v[2]), s = m_Customers.get(v[3]), d = m_Customers.get(v[4]);
		// name, cuName, place, hp, tel, dong: CName .. CTel (4), SName .. SDong, DName .. DDong
		int[] k = {0, 3, 4, 1, 2, 5};
		for (int i = 0; i < 6; i++)
		{
			if (i < 4) o.s[i] = c.s[k[i]];
			o.s[4 + i] = s.s[k[i]];
			o.s[10 + i] = d.s[k[i]];
		}
		o.n[13] = s.n[2];
		o.n[14] = s.n[3];
		o.n[15] = d.n[2];
		o.n[16] = d.n[3];
		o.n[17] = s.n[1];
		o.n[18] = d.n[1];
		o.s[16] = x.s[1];
		o.s[18] = s.s[6];
		o.s[19] = d.s[6];
		o.s[20] = x.s[0];
		m_Orders.put(o.n[0], o);
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8764;
		DispatchServer s = start(port, args.length > 1 ? args[1] : "stubs/server/seed.txt");
		s.m_bLog = true;
		System.out.println("DispatchServer on 127.0.0.1:" + port + "; type server messages, e.g. 2003 공지");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; )
		{
			if (!line.isBlank()) s.push(line);
		}
	}
}
