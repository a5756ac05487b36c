package com.cyteto.unitracc.graduatemarket.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.SetInfobitAttributeAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.TextContent;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

import java.util.Map;

/**
 * Sets an infobit's "status" attribute to getValue(). When the value is "check", it also notifies
 * the editorial office with author, owner, name, type, creation date and title.
 */
public abstract class GraduatemarketStatusAction extends SetInfobitAttributeAction
{

	private static final String UNKNOWN = "++ unknown ++";

	private EditorialOfficeNotification _editorialOfficeNotification;

	public GraduatemarketStatusAction(
		final InfobitManager infobitManager,
		final EditorialOfficeNotification status)
	{
		super(infobitManager);
		setEditorialOfficeNotification(status);
	}

	public EditorialOfficeNotification getEditorialOfficeNotification ()
	{
		return this._editorialOfficeNotification;
	}

	public String getAttribute ()
	{
		return "status";
	}

	public void setEditorialOfficeNotification (
		EditorialOfficeNotification editorialOfficeNotification)
	{
		this._editorialOfficeNotification = editorialOfficeNotification;
	}

	public String doExecute () throws Exception
	{
		try
		{
			// The status is set first. Any later exception, including one from notify, still
			// yields ERROR with the message added.
			setInfobitAttribute();
			String ibit = null;
			// The infobit is named by ibitName, or by name when ibitName is null.
			if (getValue() != null && getValue().equals("check"))
			{
				if (getIbitName() == null)
				{
					ibit = getName();
				}
				else
				{
					ibit = getIbitName();
				}
				Infobit infobit = getInfobitManager().getInfobit(ibit);
				String creationdate = (String) infobit.getAttributeMap().get(
					"creationDate");
				String type = (String) infobit.getAttributeMap().get(
					"type");
				getEditorialOfficeNotification().notify(getAuthorString(infobit),
					getOwner(infobit), ibit, type, creationdate,
					getTitle(infobit));
			}
			return SUCCESS;
		}
		catch (Exception ex)
		{
			addErrorMessage("unable to set infobit attribute:"
				+ ex.getMessage());
			return ERROR;
		}
	}

	/**
	 * Text of the script's "title" link in the actual version. Any failure, such as content that
	 * is not a Script, leaves the unknown marker.
	 */
	private String getTitle (Infobit infobit)
	{

		String title = UNKNOWN;
		try
		{
			Version actualVersion = infobit.getActualVersion();
			Script content = (Script) actualVersion.getContent();
			Map links = content.getLinks();
			if (links != null && links.size() > 0
				&& links.get("title") != null)
			{

				Infobit titleIbit = (Infobit) links.get("title");
				TextContent con = (TextContent) titleIbit.getActualVersion()
					.getContent();

				title = this.getInfobitManager().getString(con);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return title;
	}

	/**
	 * Company attribute of the script. It is null, not the marker, when the attribute is absent.
	 */
	private String getAuthorString (Infobit infobit)
	{

		String author = UNKNOWN;
		try
		{
			Version actualVersion = infobit.getActualVersion();
			Script content = (Script) actualVersion.getContent();

			author = (String) content.getAttributeMap().get("company");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return author;
	}

	/**
	 * Author of the actual version, or the unknown marker if reading it fails.
	 */
	private String getOwner (Infobit infobit)
	{
		String owner = UNKNOWN;
		try
		{
			Version actualVersion = infobit.getActualVersion();
			owner = actualVersion.getAuthor();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return owner;

	}

}
