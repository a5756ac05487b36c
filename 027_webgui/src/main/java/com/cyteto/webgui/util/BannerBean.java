package com.cyteto.webgui.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Picks a random banner out of banner.properties.
 * 
 * <p>
 * Note: file banner.properties needs to be in the classpath
 * </p>
 */
public class BannerBean {
	private final int fromRandom = 0;
	private Properties props = null;
	private int toRandom;
	private static Log log = LogFactory.getLog( BannerBean.class );
	
	public BannerBean() {
		ClassLoader cl = this.getClass().getClassLoader();
		InputStream is = 
			cl.getResourceAsStream("banner.properties");
		
		props = new Properties();		
		try {
			props.load(is);
			// highest index that can be drawn
			setToRandom( props.size()-1 );
			System.out.println("Loading banner properties: " + props + " size: " +props.size());
		} 
		catch (IOException ex) {
		}
		finally {
			if (is != null) {
				try { is.close(); } catch (IOException ex) { }
			}
		}
	}

	/**
	 * get the link value of a randomly chosen banner and write a log entry<br>
	 * 
	 * <p>
	 * log string format: key;current uri;user ip adress;name parameter
	 * </p>
	 * <p>
	 * key: key of the chosen property
	 * </p>
	 * <p>
	 * current uri: like
	 * /unitracc/error.htm
	 * </p>
	 * <p>
	 * user ip adress: like
	 *  203.0.113.53 
	 * </p>
	 * @param request
	 * @return the link value
	 */
	public String getBanner(HttpServletRequest request) {
		
		// Example: with 3 banners toRandom is 2. Math.random() * 3 lies in [0, 3), and floor gives
		// 0, 1 or 2 with equal chance.
		int random = (int) Math.floor( Math.random() * ( toRandom - fromRandom + 1 ) + fromRandom);
		Set keys = props.keySet();
		// Key order follows the Properties hash table, not the file order; this does not change
		// the odds.
		String randomKey = (String) keys.toArray()[random];
		
		log.info(
			randomKey + ";" +
			request.getRequestURI().toString() + ";" + 
			request.getRemoteAddr() + ";" + 
			request.getParameter("name") );
		
		return props.getProperty( randomKey );
	}
	
	private void setToRandom (int to) {
		this.toRandom = to;
	}
	
}
