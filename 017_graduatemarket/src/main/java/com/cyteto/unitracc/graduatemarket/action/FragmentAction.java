/*
 * Creates an image infobit and adds it as a fragment of a sequence. The inherited SequenceAction
 * is built on the image factory's InfobitManager. createImage gets a new infobit from the factory,
 * sets its name as the fragment, then calls add.
 */
package com.cyteto.unitracc.graduatemarket.action;

import com.cyteto.infobit.action.SequenceAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.graduatemarket.beans.ImageFactory;

import webwork.action.CommandDriven;

public class FragmentAction extends SequenceAction implements CommandDriven {
	private ImageFactory _imageFactory;
	private String _name;

	public FragmentAction(ImageFactory imageFactory) {
		super(imageFactory.getInfobitManager());
		setImageFactory(imageFactory);
	}

	public ImageFactory getImageFactory() {
		return _imageFactory;
	}
	
	public String getName() {
		return _name;
	}
	
	public void setImageFactory(ImageFactory imageFactory) {
		_imageFactory = imageFactory;
	}

	public void setName(String name) {
		_name = name;
	}
	
	public void createImage() throws Exception {
		try {
			System.err.println("create image ");
			Infobit ibit = getImageFactory().createInfobit();
			setFragment(ibit.getName());
			add();
		} catch (Exception ex) {
			addErrorMessage("fragment creation failed" + ex);
		}
	}
}
