/*
 * WebWork command action that validates a group form, creates the group with a new capability
 * built from the selected capability names, and attaches it to a security node. It can also detach
 * a group from a node. The managers come through the constructor and the form fields through
 * setters. doCreateGroup runs doValidation first and goes on only when no field or action errors
 * were recorded; otherwise it returns "input". It returns SUCCESS when every step completes and
 * "error" when any step throws.
 */
package com.cyteto.unitracc.unitraccsecurity.action;

import com.cyteto.unitracc.unitraccsecurity.CapabilityManager;
import com.cyteto.unitracc.unitraccsecurity.GroupManager;
import com.cyteto.unitracc.unitraccsecurity.SecurityGroup;
import com.cyteto.unitracc.unitraccsecurity.SecurityNode;
import com.cyteto.unitracc.unitraccsecurity.SecurityNodeManager;
import com.cyteto.unitracc.unitraccsecurity.hibernate.CapabilityImpl;
import com.cyteto.unitracc.unitraccsecurity.hibernate.SecurityGroupImpl;
import com.cyteto.unitracc.unitraccsecurity.util.MessagesTranslator;

import java.util.ArrayList;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

public class CreateGroupAction extends ActionSupport implements CommandDriven {

	private static final String EMPTY = "";
	private SecurityNodeManager _securityNodeManager;
	private String _nodeId;
	private String _name;
	private GroupManager _groupManager;
	private CapabilityManager _capabilityManager;
	/**
	 * Capability names chosen in the form. doValidation requires at least one, and doCreateGroup
	 * copies them into the new capability.
	 */
	private String[] _capabilities;
	private String _groupId;
	private String _display;

	/**
	 * The three managers are fixed at construction, while the form values arrive later through the
	 * setters.
	 */
	public CreateGroupAction(SecurityNodeManager securityNodeManager, GroupManager groupManager, 
			CapabilityManager capabilityManager){
		setSecurityNodeManager(securityNodeManager);
		setGroupManager(groupManager);
		setCapabilityManager(capabilityManager);
	}

	/**
	 * @return group id
	 */
	public String getGroupId() {
		return _groupId;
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
	 * @return name
	 */
	public String getName() {
		return _name;
	}
	
	/**
	 * @return group manager 
	 */
	public GroupManager getGroupManager() {
		return _groupManager;
	}
	
	/**
	 * @return node id
	 */
	public String getNodeId() {
		return _nodeId;
	}
	
	/**
	 * @return node manager
	 */
	public SecurityNodeManager getSecurityNodeManager() {
		return _securityNodeManager;
	}
	
	/**
	 * @return display
	 */
	public String getDisplay() {
		return _display;
	}
	
	/**
	 * @param groupId
	 */
	public void setGroupId(String groupId) {
		this._groupId = groupId;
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
	
	/**
	 * @param name
	 */
	public void setName(String name) {
		this._name = name;
	}
	
	/**
	 * @param groupManager
	 */
	public void setGroupManager(GroupManager groupManager) {
		this._groupManager = groupManager;
	}
	
	/**
	 * @param nodeId
	 */
	public void setNodeId(String nodeId) {
		this._nodeId = nodeId;
	}
	
	/**
	 * @param securityNodeManager
	 */
	public void setSecurityNodeManager(SecurityNodeManager securityNodeManager) {
		this._securityNodeManager = securityNodeManager;
	}
	
	/**
	 * 
	 * @param display
	 */
	public void setDisplay(String display) {
		this._display = display;
	}	

	public String doCreateGroup() throws Exception{
	
		// Validation must run first, because the check below only reads the errors it recorded.
		doValidation();
		
		if (!(getHasErrors() || getHasErrorMessages())){
			try {
				setNodeId(getNodeId());
				SecurityNode securityNode = getSecurityNodeManager().getSecurityNode(getNodeId());			
				// The cast is needed because setCapability is called on SecurityGroupImpl and is
				// not part of SecurityGroup. A different implementation would throw
				// ClassCastException here, which the catch turns into "error".
				SecurityGroupImpl group = (SecurityGroupImpl)getGroupManager().createGroup(getName(), getDisplay());
				ArrayList list = new ArrayList();
				
				// getCapabilities() cannot be null or empty here: doValidation adds an error in
				// that case, and that error skips this branch. For example, {"VIEW","EDIT"}
				// becomes a two-element list in the same order.
				for (int i = 0; i < getCapabilities().length; i++){
					list.add(getCapabilities()[i]);
				}
				
				// The capability is created, given the names, and given its numeric value from
				// getCab() read after those names are set. It is saved before the group refers to
				// it.
				CapabilityImpl capability = (CapabilityImpl) getCapabilityManager().createCapability();
				capability.setCapabilities(list);
				capability.setCapability(new Integer(capability.getCab()));
				getCapabilityManager().updateCapability(capability);
				group.setCapability(capability);
						 
				// The group is stored with its capability before addGroup links it to the node.
				getGroupManager().updateGroup(group);
				getGroupManager().addGroup(securityNode, group);
	
				return SUCCESS;
			} catch (Exception e){
				addErrorMessage(e.toString());
				return "error";
			}	
		}else {
			return "input";
		}
	}
	
	/**
	 * Resolves the node and group from the form's string ids and detaches the group from that
	 * node. No validation runs, and exceptions leave the method instead of becoming error
	 * messages.
	 */
	public String doRemove() throws Exception{
		
		SecurityNode securityNode = getSecurityNodeManager().getSecurityNode(getNodeId());
		SecurityGroup group = getGroupManager().getGroup(getGroupId());
		getGroupManager().removeGroup(securityNode, group);	
		
		return "success";
		
	}
	
	/**
	 * Records field errors instead of returning a result; callers read getHasErrors afterwards.
	 */
	public void doValidation() {
		
		// A name made only of whitespace counts as missing.
		if (getName() == null || "".equals(getName().trim())) {
			
			addError("name", MessagesTranslator.getString("required"));
			
		}
		
		if (getCapabilities() == null || getCapabilities().length == 0){
			addError("capabilities", MessagesTranslator.getString("required"));
		}
	
		SecurityGroupImpl group = null;
		
		try {
			// A group with the same name under the same node counts as taken. This lookup runs
			// even when the name was already flagged as missing. A lookup that throws is only
			// printed and treated as no match.
			group = (SecurityGroupImpl) getGroupManager().getGroupByNameNodeId(getName(), getNodeId());
		} catch (Exception ex){
			ex.printStackTrace();
		}
		
		if (group != null) {
			
			addError("group", MessagesTranslator.getString("groupTaken"));
			 
		}
		
		
	}

}
