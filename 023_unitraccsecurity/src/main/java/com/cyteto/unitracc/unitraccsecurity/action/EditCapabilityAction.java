/*
 * WebWork command action that replaces the names of an existing capability, found by its string
 * id, and stores the recalculated numeric value. An empty or missing selection resets the
 * capability to VIEW alone. No validation step runs before the update. Any failure becomes an
 * action error message and the "error" result.
 */
package com.cyteto.unitracc.unitraccsecurity.action;

import com.cyteto.unitracc.unitraccsecurity.CapabilityManager;
import com.cyteto.unitracc.unitraccsecurity.hibernate.CapabilityImpl;

import java.util.ArrayList;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

public class EditCapabilityAction extends ActionSupport implements CommandDriven {

	private CapabilityManager _capabilityManager;
	private String _capabilities[];
	private String _capabilityId;
	/**
	 * Carried through the action with its accessors; doEdit uses it for no lookup.
	 */
	private String _nodeId;
	
	public EditCapabilityAction(CapabilityManager capabilityManager){
		setCapabilityManager(capabilityManager);
	}

	/**
	 * @return id of node
	 */
	public String getNodeId() {
		return _nodeId;
	}
	
	/**
	 * @return capabilityId
	 */
	public String getCapabilityId() {
		return _capabilityId;
	}

	/**
	 * @return capabilityManager
	 */
	public CapabilityManager getCapabilityManager() {
		return _capabilityManager;
	}

	/**
	 * @return capabilities
	 */
	public String[] getCapabilities() {
		return _capabilities;
	}
	
	/**
	 * @param nodeId
	 */
	public void setNodeId(String nodeId) {
		this._nodeId = nodeId;
	}
	
	/**
	 * @param capabilityId
	 */
	public void setCapabilityId(String capabilityId) {
		this._capabilityId = capabilityId;
	}
	
	/**
	 * @param capabilityManager
	 */
	
	public void setCapabilityManager(CapabilityManager capabilityManager) {
		this._capabilityManager = capabilityManager;
	}

	/**
	 * @param capabilities
	 */
	public void setCapabilities(String[] capabilities) {
		this._capabilities = capabilities;
	}

	public String doEdit() throws Exception{
		
		try {
			
			// The cast is needed because setCapabilities and setCapability are called on
			// CapabilityImpl, not on the Capability interface.
			CapabilityImpl capability = (CapabilityImpl)getCapabilityManager().getCapability(getCapabilityId());
			ArrayList list = new ArrayList();
			
			//Capability VIEW default
			if (getCapabilities() == null || getCapabilities().length == 0){
				list.add("VIEW");
			}else{
			for (int i = 0; i < getCapabilities().length; i++){
				list.add(getCapabilities()[i]);
				}			 
			}
			setNodeId(getNodeId());		
			System.out.println("++++++++++++++++setCapabilities(list)");
			capability.setCapabilities(list);
			System.out.println("++++++++++++++++capability.setCapability(new Integer(capability.getCab()))");
			// getCab() is read after the new names are set, the same sequence the create actions
			// use. updateCapability then saves names and value together.
			capability.setCapability(new Integer(capability.getCab()));
			System.out.println("++++++++++++++++getCapabilityManager().updateCapability(capability)");
			getCapabilityManager().updateCapability(capability);
		
			return SUCCESS;
		
		} catch (Exception e){
			e.printStackTrace();
			addErrorMessage(e.toString());
			return "error";
		}
		
	}
}
