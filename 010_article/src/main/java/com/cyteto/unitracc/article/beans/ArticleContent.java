/*
 * Bean for article content whose only data is the fixed type "article_content".
 */
package com.cyteto.unitracc.article.beans;

public class ArticleContent {

	public static final String TYPE = "article_content";

	public ArticleContent() {
		super();
	}

	public String getType() {
		return( TYPE );
	}
}
