package com.cyteto.unitracc.news.action;

import com.cyteto.unitracc.news.beans.News;
import com.cyteto.unitracc.news.beans.NewsEditorState;
import com.cyteto.unitracc.news.beans.NewsFactory;

import webwork.action.ActionSupport;

/**
 * Base for news actions. The news starts as an empty News, so getNews returns null only after
 * setNews(null).
 */
public abstract class BaseNewsAction extends ActionSupport {
	private NewsFactory _newsFactory;
	private News _news = new News();
	private NewsEditorState _newsEditorState;

	/**
	 * Both arguments are stored as given, with no null check.
	 */
	public BaseNewsAction( NewsFactory newsFactory, NewsEditorState status ) {
		setNewsFactory( newsFactory );
		setNewsEditorState( status );
	}

	/**
	 * @return Returns the newsFactory.
	 */
	public NewsFactory getNewsFactory() {
		return _newsFactory;
	}

	/**
	 * @return Returns the news.
	 */
	public News getNews() {
		return _news;
	}

	/**
	 * @return Returns the newsEditorState.
	 */
	public NewsEditorState getNewsEditorState() {
		return _newsEditorState;
	}

	/**
	 * @param news The news to set.
	 */
	public void setNews( News news ) {
		_news = news;
	}

	/**
	 * @param newsEditorState The newsEditorState to set.
	 */
	public void setNewsEditorState( NewsEditorState newsEditorState ) {
		this._newsEditorState = newsEditorState;
	}

	/**
	 * @param newsFactory The newsFactory to set.
	 */
	public void setNewsFactory( NewsFactory newsFactory ) {
		_newsFactory = newsFactory;
	}
}
