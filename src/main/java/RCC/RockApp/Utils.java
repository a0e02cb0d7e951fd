package RCC.RockApp;

import android.app.AlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.apache.http.util.ByteArrayBuffer;

public class Utils
{
	// initialized from application profile settings (and default)
	public static RockApp m_Myself;
	public static int m_nParty		= -1;
	public static int m_nSex		= -1;
	public static int m_nAllow		= -1;
	public static int m_nSplashSeconds	= 3;
	public static int m_nSplashID		= 0;

	// initialized from application profile settings
	public static String strLeg1		= "";
	public static String strLeg2		= "";
	public static String strLeg3		= "";
	public static String strDCPhone1	= "";
	public static String strDCPhone2	= "";
	public static String strDCPhone3	= "";
	public static String strHomePhone1	= "";
	public static String strHomePhone2	= "";
	public static String strHomePhone3	= "";
	public static String strZip		= "";
	public static String strZip4		= "";
	public static String strAddr1		= "";
	public static String strAddr2		= "";
	public static String strCity		= "";
	public static String strState		= "";

	// status message left from most recent PullAndSplit() call
	public static String m_strPullAndSplitErrorMessage = "";

	// downloaded splash image save filespec on SDCard
	public static String m_strSDCardSplash = "/sdcard/rockapp/splash.png";


	// standard error handler subroutine (with presumptive title)
	public static void showError(String strMessage)
	{
		showError(strMessage, "Error");
	}

	// full-blown error handler subroutine
	// (may include caller-specified title)
	public static void showError(String strMessage, String strTitle)
	{
		AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(m_Myself);
		dlgAlert.setMessage(strMessage);
		dlgAlert.setTitle(strTitle);
		dlgAlert.setPositiveButton("OK", null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
	}

	// download the HTML file at the given URL and return it as a string
	// (returns "" on any error)
	public static String downloadHTMLFile(String fileUrl)
	{		  
		URL myFileUrl;
		String strHTML = "";
		try
		{   
			myFileUrl = new URL(fileUrl);   
		}  
		catch (MalformedURLException e)   
		{   
			return strHTML;   
		} 
		catch(Exception exception)
		{
			return strHTML;
		}
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.connect();
			InputStream is = conn.getInputStream();
			strHTML = convertStreamToString(is);
			is.close();
		}  
		catch (Exception exception)
		{
			strHTML = "";
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
		return strHTML;
	}

	// convert input stream to a string
	public static String convertStreamToString(InputStream is)
		throws IOException
	{
			/*
			 * To convert the InputStream to String we use the BufferedReader.readLine()
			 * method. We iterate until the BufferedReader return null which means
			 * there's no more data to read. Each line will appended to a StringBuilder
			 * and returned as String.
			 */
		if (is != null)
		{
			StringBuilder sb = new StringBuilder();
			String line;

			try {
				BufferedReader reader = new BufferedReader(
				new InputStreamReader(is, "UTF-8"));
				while ((line = reader.readLine()) != null) {
					sb.append(line).append("\n");
				}
			} finally {
			is.close();
			}
			return sb.toString();
		} else {
			return "";
		}
	}

	// perform a String-oriented readLine() on an InputStream,
	// one byte at a time (CR and LF are dropped)
	public static String readLine(InputStream input)
		throws IOException
	{
		String strRetValue = "";
		byte[] data = new byte[1];
		int nByteRead;
		do
		{
			nByteRead = input.read();
			if (nByteRead != -1 && nByteRead != 13 && nByteRead != 10)
			{
				data[0] = (byte)nByteRead;
				String strNew = new String(data);
				strRetValue = strRetValue.concat(strNew);
			}
		} while (nByteRead != -1 && nByteRead != 10);
		return strRetValue;
	}

	// returns data between tags (brackets), excluding the tags
	// returns "" if either tag is missing
	public static String getTagData(String strTagName, String strData)
	{
		String strRetValue = "";
		String strOneTag = "<" + strTagName + ">";
		String strEndTag = "</" + strTagName + ">";
		int nIndex1 = strData.indexOf(strOneTag);
		int nIndex2 = strData.indexOf(strEndTag);
		if (nIndex1 >= 0 && nIndex2 >= 0)
			strRetValue = strData.substring(nIndex1 + 2 + strTagName.length(), nIndex2);
		return strRetValue;
	}

	// returns the data between tags (brackets) on the next line, excluding the tags
	// throws if either tag is missing from that line
	public static String getTagData(String strTagName, FileInputStream input)
		throws IOException
	{
		String strLine = readLine(input);
		String strOneTag = "<" + strTagName + ">";
		String strEndTag = "</" + strTagName + ">";
		int nIndex1 = strLine.indexOf(strOneTag);
		int nIndex2 = strLine.indexOf(strEndTag);
		return strLine.substring(nIndex1 + 2 + strTagName.length(), nIndex2);
	}

	// returns the data between tags (brackets) on the next line, excluding the tags
	// throws if either tag is missing from that line
	public static String getTagData(String strTagName, InputStream input)
		throws IOException
	{
		String strLine = readLine(input);
		String strOneTag = "<" + strTagName + ">";
		String strEndTag = "</" + strTagName + ">";
		int nIndex1 = strLine.indexOf(strOneTag);
		int nIndex2 = strLine.indexOf(strEndTag);
		return strLine.substring(nIndex1 + 2 + strTagName.length(), nIndex2);
	}

	// read profile from profile record in xml file on sdcard
	public static boolean readProfileValuesFromSDCard()
	{
	    FileInputStream input = null;
	    try
	    {
	        File newxmlfile = new File("/sdcard/rockapp/profile.xml");
	        boolean bResult = false;
	        try
	        {
	            input = new FileInputStream(newxmlfile);
	        }
	        catch(Exception e)
	        {
	            return bResult;
	        }
	        
	        String strLine = readLine(input);
	        strLine = readLine(input);
	        boolean bDone = false;
	        while (bDone == false)
	        {
	            strLine = readLine(input);
	            if (strLine.indexOf("<record>") >= 0)
	            {
	                strLeg1      = getTagData("Leg1", input);
	                strLeg2      = getTagData("Leg2", input);
	                strLeg3      = getTagData("Leg3", input);
	    	        strDCPhone1  = getTagData("DCPhone1", input);
	    	        strHomePhone1= getTagData("HomePhone1", input);
	    	        strDCPhone2  = getTagData("DCPhone2", input);
	    	        strHomePhone2= getTagData("HomePhone2", input);
	    	        strDCPhone3  = getTagData("DCPhone3", input);
	    	        strHomePhone3= getTagData("HomePhone3", input);
	    	        strZip       = getTagData("Zip", input);
	    	        strZip4      = getTagData("Zip4", input);
	    	        strAddr1     = getTagData("Addr1", input);
	    	        strAddr2     = getTagData("Addr2", input);
	    	        strCity      = getTagData("City", input);
	    	        strState     = getTagData("State", input);
	    	        String strTemp2 = getTagData("Party", input);
	    	        if (strTemp2.length() == 0)
	                    m_nParty = -1;
	                else
	                    m_nParty = Integer.parseInt(strTemp2);
	    	        strTemp2 = getTagData("Sex", input);
	    	        if (strTemp2.length() == 0)
	                    m_nSex = -1;
	                else
	                    m_nSex = Integer.parseInt(strTemp2);
	    	        strTemp2 = getTagData("Allow", input);
	    	        if (strTemp2.length() == 0)
	                    m_nAllow = -1;
	                else
	                    m_nAllow = Integer.parseInt(strTemp2);
	    	        strTemp2 = getTagData("SplashSeconds", input);
	    	        if (strTemp2.length() == 0)
	                    m_nSplashSeconds = 3;
	                else
	                    m_nSplashSeconds = Integer.parseInt(strTemp2);
	    	        strTemp2 = getTagData("SplashID", input);
	    	        if (strTemp2.length() == 0)
	                    m_nSplashID = 0;
	                else
	                    m_nSplashID = Integer.parseInt(strTemp2);
	                strLine = readLine(input);
	                bDone = true;
	            }
	            else
	                bDone = true;
	        }

	        input.close();
	        return true;
	    }
	    catch (Exception e)
	    {
	        try
	        {
	            input.close();
	        } catch(IOException e2)
	        {
	            // if it closed, fine - else we're screwed
	        }
	    }
	    return false;
	}


	// write a string line (properly terminated) to an output stream
	public static void writeLine(String strLine, OutputStream output)
		throws IOException
	{
		int nLength = strLine.length();
		byte[] buffer = new byte[nLength + 2];
		for (int i = 0; i < nLength; i++)
			buffer[i] = (byte)strLine.charAt(i);
		buffer[nLength] = 13;
		buffer[nLength + 1] = 10;
		output.write(buffer);
	}

	// save profile to xml file on sdcard
	public static void saveProfileValuesToSDCard()
	{
		FileOutputStream output = null;
		try
		{
			File newxmlfile = new File("/sdcard/rockapp/profile.xml");
			newxmlfile.mkdirs();
			if (newxmlfile.exists())
			{
				newxmlfile.delete();
			}
			try
			{
				newxmlfile.createNewFile();
			}
			catch(IOException e)
			{
				return;
			}
			try
			{
				output = new FileOutputStream(newxmlfile);
			}
			catch(FileNotFoundException e)
			{
				return;
			}
			writeLine("<?xml version=\"1.0\" encoding=\"utf-8\"?>", output);
			writeLine("<profiledata>", output);
			writeLine("  <record>", output);
			writeLine("<Leg1>" + strLeg1 + "</Leg1>", output);
			writeLine("<Leg2>" + strLeg2 + "</Leg2>", output);
			writeLine("<Leg3>" + strLeg3 + "</Leg3>", output);
			writeLine("<DCPhone1>" + strDCPhone1 + "</DCPhone1>", output);
			writeLine("<HomePhone1>" + strHomePhone1 + "</HomePhone1>", output);
			writeLine("<DCPhone2>" + strDCPhone2 + "</DCPhone2>", output);
			writeLine("<HomePhone2>" + strHomePhone2 + "</HomePhone2>", output);
			writeLine("<DCPhone3>" + strDCPhone3 + "</DCPhone3>", output);
			writeLine("<HomePhone3>" + strHomePhone3 + "</HomePhone3>", output);
			writeLine("<Zip>" + strZip + "</Zip>", output);
			writeLine("<Zip4>" + strZip4 + "</Zip4>", output);
			writeLine("<Addr1>" + strAddr1 + "</Addr1>", output);
			writeLine("<Addr2>" + strAddr2 + "</Addr2>", output);
			writeLine("<City>" + strCity + "</City>", output);
			writeLine("<State>" + strState + "</State>", output);
			writeLine("<Party>" + m_nParty + "</Party>", output);
			writeLine("<Sex>" + m_nSex + "</Sex>", output);
			writeLine("<Allow>" + m_nAllow + "</Allow>", output);
			writeLine("<SplashSeconds>" + m_nSplashSeconds + "</SplashSeconds>", output);
			writeLine("<SplashID>" + m_nSplashID + "</SplashID>", output);
			writeLine("  </record>", output);
			writeLine("</profiledata>", output);
			output.close();
            return;
		}
		catch(Exception e)
		{
		}
		try
		{
			output.close();
		} catch(IOException e)
		{
			// if it closed, fine - else we're screwed
		}
	}
	
	// split the string by \n into an array of strings, one per line
	// and return the splitted array
	public static String[] splitString(String strData)
	{
		return strData.split("\n");
	}

	// split the string by the given separator; text after the
	// last separator is not included
	public static String[] splitString(String strData, String strSeparator)
	{
		int nCount = 0;
		int nInd = 0;
		while (strData.indexOf(strSeparator, nInd) >= 0)
		{
			nInd = strData.indexOf(strSeparator, nInd);
			nInd += strSeparator.length();
			nCount++;
		}
		String[] Tokens = new String[nCount];
		for(int i = 0; i < nCount; i++)
		{
			Tokens[i] = "";
		}
		nCount = 0;
		nInd = 0;
		while (strData.indexOf(strSeparator, nInd) >= 0)
		{
			int nInd2 = strData.indexOf(strSeparator, nInd);
			Tokens[nCount] += strData.substring(nInd, nInd2);
			nInd = nInd2 + strSeparator.length();
			nCount++;
		}
		return Tokens;
	}
	
	// return whatever lies BETWEEN %%START%% and %%END%%
	public static String startToEnd(String strHTMLData)
	{
		String strData;
		int nIndex = strHTMLData.indexOf("%%START%%");
		int nIndex2 = strHTMLData.indexOf("%%END%%");
		if (nIndex >= 0 && nIndex2 >= 0)
			strData = strHTMLData.substring(nIndex + 9, nIndex2);
		else
			strData = "";
		return strData;
	}

	// replace a given substring with another string
	public static String replace(String strUrl, String strReplace, String strReplaceWith)
	{
		// the search goes on after the text just put in, which may hold strReplace itself
		int nFrom = 0;
		while (true)
		{
			int nIndex = strUrl.indexOf(strReplace, nFrom);
			if (nIndex >= 0)
			{
				strUrl = strUrl.substring(0, nIndex) + strReplaceWith + strUrl.substring(nIndex + strReplace.length());
				nFrom = nIndex + strReplaceWith.length();
			}
			if (strUrl.indexOf(strReplace, nFrom) < 0)
				break;
		}
		return strUrl;
	}

	// download a report from an "export" format html page
	// at the given url and return as a result array of lines
	// REFER TO: Utils.m_strPullAndSplitErrorMessage for any
	// error message(s) when return value = null
	static String[] PullAndSplit(String strUrl)
	{
		m_strPullAndSplitErrorMessage = "";
		String strData;
		String strHTMLData = downloadHTMLFile(strUrl);
		if (strHTMLData == null || strHTMLData.length() == 0)
		{
			m_strPullAndSplitErrorMessage = "Communications error";
			return null;
		}
		strData = startToEnd(strHTMLData);
		if (strData == null || strData.length() == 0)
		{
			m_strPullAndSplitErrorMessage = "Incorrect format retrieved";
			return null;
		}
		if (strData.startsWith("ERROR"))
		{
			m_strPullAndSplitErrorMessage = "ERROR!";
			showError(strData);
			return null;
		}
		return splitString(strData);
	}
	
	// register an occurrence of a given app event type
	public static void RegisterEvent(String strType)
	{
		try
		{
			String strUrl = "https://www.events.example/RegisterEvent.aspx?Device=Android&Type=" + URLEncoder.encode(strType, "UTF-8") + "&Party=" + m_nParty + "&Sex=" + m_nSex + "&Zip=" + URLEncoder.encode(strZip, "UTF-8") + "&Zip4=" + URLEncoder.encode(strZip4, "UTF-8");
			downloadHTMLFile(strUrl);
		}
		catch(Exception e)
		{
		}
	}
	
	public static boolean downloadSplash(String strUrl)
	{
		try
		{
			URL url = new URL(strUrl); 
			File file = new File(m_strSDCardSplash);

			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			try
			{
				while ((current = bis.read()) != -1)
				{
					baf.append((byte) current);
				}
			}
			finally
			{
				bis.close();
			}

			FileOutputStream fos = new FileOutputStream(file);
			try
			{
				fos.write(baf.toByteArray());
			}
			finally
			{
				fos.close();
			}
			return true;
		}
		catch (Exception e)
		{
		}
		return false;
	}
}
