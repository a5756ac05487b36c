/*
 * Draws a random five-character code on a 120 by 40 PNG, with six random grey lines behind it. The
 * code is stored in the session and replaces any earlier one, so only the most recently loaded
 * picture counts.
 */
package com.cyteto.unitracc.user.servlet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.SecureRandom;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Draws a new code as a picture and keeps it in the session under
 * SIMPLE_CAPCHA_SESSION_KEY, where the contact, tell-a-friend, questionnaire
 * and registration forms compare the typed code with it.
 */
public class CaptchaServlet extends HttpServlet {

	public static final String SESSION_KEY = "SIMPLE_CAPCHA_SESSION_KEY";

	/**
	 * Thirty characters, without i, j, l, o, 0 and 1; five of them give 30^5 = 24,300,000 codes.
	 */
	private static final String CHARACTERS = "abcdefghkmnpqrstuvwxyz23456789";

	private static final int LENGTH = 5;

	private SecureRandom _random = new SecureRandom();

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws IOException {

		StringBuffer code = new StringBuffer();
		for (int i = 0; i < LENGTH; i++) {
			code.append(CHARACTERS.charAt(_random.nextInt(CHARACTERS.length())));
		}
		// getSession() creates a session when none exists, so the form later finds the code.
		request.getSession().setAttribute(SESSION_KEY, code.toString());

		BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 120, 40);
		g.setColor(Color.GRAY);
		for (int i = 0; i < 6; i++) {
			g.drawLine(_random.nextInt(120), _random.nextInt(40), _random.nextInt(120), _random.nextInt(40));
		}
		g.setColor(Color.BLACK);
		g.setFont(new Font("SansSerif", Font.BOLD, 24));
		g.drawString(code.toString(), 12, 29);
		g.dispose();

		response.setContentType("image/png");
		// Keeps the browser from reusing an old picture whose code is no longer stored.
		response.setHeader("Cache-Control", "no-cache");
		ImageIO.write(image, "png", response.getOutputStream());
	}
}
