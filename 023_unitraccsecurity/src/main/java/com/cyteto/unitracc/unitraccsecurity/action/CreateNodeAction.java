/*
 * WebWork command action that validates a node form and creates either a root security node or a
 * child under a parent node. Each new node gets a new capability built from the chosen capability
 * names, which defaults to the single name VIEW when nothing is chosen. doCreateNode also
 * normalises the URI to a directory path and rejects a URI already in use. It places the child
 * after its siblings by using their count as the position. The result is "input" after validation
 * or duplicate failures, "error" when a step throws, and SUCCESS otherwise.
 */
package com.cyteto.unitracc.unitraccsecurity.action;

import com.cyteto.unitracc.unitraccsecurity.CapabilityManager;
import com.cyteto.unitracc.unitraccsecurity.SecurityNode;
import com.cyteto.unitracc.unitraccsecurity.SecurityNodeManager;
import com.cyteto.unitracc.unitraccsecurity.hibernate.CapabilityImpl;
import com.cyteto.unitracc.unitraccsecurity.hibernate.SecurityNodeImpl;
import com.cyteto.unitracc.unitraccsecurity.hibernate.SecurityNodesImpl;
import com.cyteto.unitracc.unitraccsecurity.util.MessagesTranslator;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

public class CreateNodeAction extends ActionSupport implements CommandDriven {

	private static final String EMPTY = "";
	private SecurityNodeManager _securityNodeManager;
	private String _name;
	private String _uri;
	private String _description;
	private String _nodeId;
	/**
	 * Starts as an empty array so the length checks in the create methods work when the form sends
	 * no capabilities. An explicit null from setCapabilities would throw inside the try and end as
	 * "error".
	 */
	private String[] _capabilities = new String[0];
	private CapabilityManager _capabilityManager;
	private String _position;
	/**
	 * Copied onto the node only by doCreateNode, not by doCreateRootNode.
	 */
	private String _languageKey;
	
	
	public CreateNodeAction(SecurityNodeManager securityNodeManager, 
			 CapabilityManager capabilityManager){
		setSecurityNodeManager(securityNodeManager);
		setCapabilityManager(capabilityManager);
		
	}

	/**
	 * @return capabilities
	 */
	public String[] getCapabilities() {
		return _capabilities;
	}

	/**
	 * @return capabilityManager
	 */
	public CapabilityManager getCapabilityManager() {
		return _capabilityManager;
	}

	/**
	 * @return id of node
	 */
	public String getNodeId() {
		return _nodeId;
	}

	/**
	 * @return name
	 */
	public String getName() {
		return _name;
	}

	/**
	 * @return URI
	 */
	public String getUri() {
		return _uri;
	}

	/**
	 * @return description
	 */
	public String getDescription() {
		return _description;
	}

	/**
	 * @return securityNodeManager
	 */
	public SecurityNodeManager getSecurityNodeManager() {
		return _securityNodeManager;
	}
	
	/**
	 * @return position
	 */
	public String getPosition() {
		return _position;
	}

	/**
	 * @return language key
	 */
	public String getLanguageKey() {
		return _languageKey;
	}
	
	/**
	 * @param capabilities
	 */
	public void setCapabilities(String[] capabilities) {
		this._capabilities = capabilities;
	}

	/**
	 * @param capabilityManager
	 */
	public void setCapabilityManager(CapabilityManager capabilityManager) {
		this._capabilityManager = capabilityManager;
	}

	/**
	 * @param nodeId
	 */
	public void setNodeId(String nodeId) {
		this._nodeId = nodeId;
	}

	/**
	 * @param name
	 */
	public void setName(String name) {
		this._name = name;
	}

	/**
	 * @param uri
	 */
	public void setUri(String uri) {
		this._uri = uri;
	}

	/**
	 * @param description
	 */
	public void setDescription(String description) {
		this._description = description;
	}

	/**
	 * @param securityNodeManager
	 */
	public void setSecurityNodeManager(SecurityNodeManager securityNodeManager) {
		this._securityNodeManager = securityNodeManager;
	}
	
	/**
	 * @param position
	 */
	public void setPosition(String position) {
		this._position = position;
	}
	
	/**
	 * @param languageKey
	 */
	public void setLanguageKey(String languageKey) {
		this._languageKey = languageKey;
	}

	/**
	 * Creates a node with no parent or position through the three-argument createSecurityNode. It
	 * skips the URI normalisation and duplicate-URI check of doCreateNode and never calls
	 * addSecurityNode.
	 */
	public String doCreateRootNode() throws Exception{
		
		doValidation();
		
		if (!(getHasErrors() || getHasErrorMessages())){
			try {
				
				SecurityNodeImpl node = null;
				node = (SecurityNodeImpl) getSecurityNodeManager().createSecurityNode(getName(), getUri(), getDescription());
				
				ArrayList list = new ArrayList();
				
				// With no selection the capability gets VIEW alone. For example, an empty array
				// yields ["VIEW"], while {"EDIT"} yields ["EDIT"] without VIEW.
				if (getCapabilities().length != 0){
					
					for (int i = 0; i < getCapabilities().length; i++){										
						list.add(getCapabilities()[i]);
					}
				
				} else{
					list.add("VIEW");
				}
				
				CapabilityImpl capability = (CapabilityImpl) getCapabilityManager().createCapability();
				capability.setCapabilities(list);
				// getCab() is read only after the names are set, and the capability is saved
				// before the node points to it.
				capability.setCapability(new Integer(capability.getCab()));
				getCapabilityManager().updateCapability(capability);
				node.setCapability(capability);
				getSecurityNodeManager().updateSecurityNode(node);
				
				
				return SUCCESS;
			
			} catch (Exception e){
				addErrorMessage(e.toString());
				return "error";
			}
		
		}else {
			return "input";
		}
	}
	
	public String doCreateNode() throws Exception{
		
		doValidation();
		
		// modifyURI runs after doValidation, and each change it makes is also recorded as a uri
		// error. A URI like "/docs/" therefore alone sends the result to "input", with the
		// corrected "/docs" held for resubmission.
		modifyURI();
				
		if (!(getHasErrors() || getHasErrorMessages())){
			try {
				
				SecurityNode parentNode = getSecurityNodeManager().getSecurityNode(getNodeId());
				SecurityNodeImpl node = null;
				// The duplicate check uses the URI after modifyURI has rewritten it, so "/docs/"
				// and "/docs" collide.
				node = (SecurityNodeImpl)getSecurityNodeManager().getSecurityNodeByUri(getUri());
				
				if (node != null) {						
					addError("node", MessagesTranslator.getString("nodeTaken"));
					
					return "input";
				}
				
				// The position is the parent's existing child count as a string. It is "0" when
				// the parent has no SecurityNodes id or an empty list; for example, three existing
				// children give "3".
				String position = "0";
				
				Integer parentNodesId = parentNode.getNodesId();
				
				if (parentNodesId != null){
					
					System.out.println("Parent nodesId is: "+parentNodesId);
					SecurityNodesImpl parentNodes = (SecurityNodesImpl)getSecurityNodeManager().getSecurityNodes(parentNodesId);	
									
					if (parentNodes.getNodes().size() > 0){					
						
						position =  (new Integer (parentNodes.getNodes().size())).toString();
						
					}
				}
				System.out.println("position is: "+position);
				// Unlike doCreateRootNode, this uses the four-argument form so the computed
				// position is stored.
				node = (SecurityNodeImpl) getSecurityNodeManager().createSecurityNode(getName(), getUri(), getDescription(), position);
				
				ArrayList list = new ArrayList();
				
				if (getCapabilities().length != 0){
					
					for (int i = 0; i < getCapabilities().length; i++){										
						list.add(getCapabilities()[i]);
					}
				
				} else{
					list.add("VIEW");
				}
				
				// Set before updateSecurityNode below, so the key is stored in the same update; it
				// stays null if the form sent none.
				node.setLanguageKey(getLanguageKey());
				CapabilityImpl capability = (CapabilityImpl) getCapabilityManager().createCapability();
				capability.setCapabilities(list);
				capability.setCapability(new Integer(capability.getCab()));
				getCapabilityManager().updateCapability(capability);
				node.setCapability(capability);
				// The node is stored with its capability before addSecurityNode links it under
				// parentNode.
				getSecurityNodeManager().updateSecurityNode(node);
				getSecurityNodeManager().addSecurityNode(parentNode, node);
				
				
				return SUCCESS;
			
			} catch (Exception e){
				e.printStackTrace();
				addErrorMessage(e.toString());
				return "error";
			}
		
		}else {
			return "input";
		}
		
	}

	/**
	 * Checks only that the title and URI are present after trimming. The messages are fixed German
	 * strings rather than MessagesTranslator keys, and the name's error is filed under the field
	 * "title".
	 */
	public void doValidation() {

		if (getName() == null || "".equals(getName().trim())) {
			addError("title", "Titel wird benötigt");
		}
		
		if (getUri() == null || "".equals(getUri().trim())) {
			addError("uri", "URI wird benötigt");
		}
			
	}	
	
	
	/**
	 * Strips a file name and a trailing '/' from the URI.
	 * 
	 */
	protected void modifyURI() {
		
		// A null URI is left unchanged; doValidation has already flagged it.
		String uri = getUri();
		
		if (uri == null) {
			return;
		}
		
		// A URI containing both a slash and a dot anywhere is cut back to before its last slash,
		// so "/docs/a.html" becomes "/docs". Because the dot can be anywhere, "/v1.2/docs" becomes
		// "/v1.2".
		if ( (uri.indexOf("/") > -1) && (uri.indexOf(".") > -1)){
			
			addError("uri", "URI wurde modifiziert! - Nur Verzeichnisangabe erlaubt");
						
			setUri(StringUtils.substringBeforeLast(uri, "/"));
		}
		
		// This step works on the URI as it was on entry, not on the cut result. When both steps
		// fire, this setUri wins: "/docs/a.html/" ends as "/docs/a.html". All trailing slashes go,
		// so "/docs//" becomes "/docs".
		String modUri = StringUtils.stripEnd(uri, "/");
		
		if (!modUri.equals(uri)) {
			
			addError("uri", "URI wurde modifiziert! - Letzter '/' entfernt");
			
			setUri(modUri);
		}
		
	}
	
}
