package com.cyteto.educator.util;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Fills a form bean from a model bean, property by property, converting the values (an Integer id
 * becomes the String id of the action).
 */
public class BeanBuilder {

	private static Log _log = LogFactory.getLog(BeanBuilder.class);

	public static void populate(Object dest, Object orig) {
		try {
			BeanUtils.copyProperties(dest, orig);
		}
		catch (Exception ex) {
			_log.warn("populate: " + ex);
			throw new RuntimeException("populate: " + ex, ex);
		}
	}
}
