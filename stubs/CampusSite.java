/*
 * Stand-in for the college's web site (RockApp's m_strAdminDomain), which can't be reached
 * from here. It computes each answer from the data files in its folder (stubs/site by default):
 *   NewsList.aspx       "title~news/FILE" for each file in news/, the title its first line
 *   VideoList.aspx      "title~videos/FILE" for each file in videos/, the title its name
 *   PullEventData.aspx  this month's events from events.txt ("day~title~building~room~text"),
 *                       as "title~building~text~room~M/D/YYYY~day"
 *   any other path      that file, as it stands (article pages, videos, the splash image)
 * Lists stand between %%START%% and %%END%%, one line each.
 * Run: java stubs/CampusSite.java PORT [DATA_DIR]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CampusSite
{
	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/site"));
		System.out.println("College site stand-in at http://localhost:" + server.getAddress().getPort());
	}

	public static HttpServer start(int nPort, File dir) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", nPort), 0);
		server.createContext("/", exchange -> answer(exchange, dir));
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange, File dir) throws IOException
	{
		String strPath = exchange.getRequestURI().getPath().substring(1);
		File file = new File(dir, strPath);
		byte[] body = null;

		if (strPath.equals("NewsList.aspx"))
			body = report(newsList(dir));
		else if (strPath.equals("VideoList.aspx"))
			body = report(videoList(dir));
		else if (strPath.equals("PullEventData.aspx"))
			body = report(events(dir, LocalDate.now()));
		else if (file.isFile())
			body = Files.readAllBytes(file.toPath());

		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
		{
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	static byte[] report(List<String> lines)
	{
		return ("%%START%%" + String.join("\n", lines) + "\n%%END%%\n").getBytes(StandardCharsets.UTF_8);
	}

	static File[] files(File dir)
	{
		File[] files = dir.listFiles();
		if (files == null)
			return new File[0];
		Arrays.sort(files);
		return files;
	}

	static List<String> newsList(File dir) throws IOException
	{
		List<String> lines = new ArrayList<>();
		for (File file : files(new File(dir, "news")))
			lines.add(Files.readAllLines(file.toPath()).get(0).trim() + "~news/" + file.getName());
		return lines;
	}

	static List<String> videoList(File dir)
	{
		List<String> lines = new ArrayList<>();
		for (File file : files(new File(dir, "videos")))
		{
			String strName = file.getName();
			lines.add(strName.replaceFirst("\\.[^.]*$", "").replace('_', ' ') + "~videos/" + strName);
		}
		return lines;
	}

	static List<String> events(File dir, LocalDate today) throws IOException
	{
		List<String> lines = new ArrayList<>();
		File file = new File(dir, "events.txt");
		if (!file.isFile())
			return lines;
		for (String strLine : Files.readAllLines(file.toPath()))
		{
			String[] fields = strLine.split("~");
			if (fields.length < 5)
				continue;
			int nDay = Integer.parseInt(fields[0].trim());
			if (nDay > today.lengthOfMonth())
				continue;
			lines.add(fields[1] + "~" + fields[2] + "~" + fields[4] + "~" + fields[3] + "~"
					+ today.getMonthValue() + "/" + nDay + "/" + today.getYear() + "~" + nDay);
		}
		return lines;
	}
}
