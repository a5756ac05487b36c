/*
 * Base class for the editor's WebWork actions. It holds the shared ControlEditorState, injected
 * through the constructor, through which subclasses pass infobit names such as the current control
 * or answer between requests.
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.unitracc.controleditor.beans.ControlEditorState;

import webwork.action.ActionSupport;

public abstract class ControlEditorAction extends ActionSupport {

    private ControlEditorState _controlEditorState;

    public ControlEditorAction( ControlEditorState controlEditorState ) {
        setControlEditorState( controlEditorState );
    }

    protected ControlEditorState getControlEditorState() {
        return _controlEditorState;
    }

    protected void setControlEditorState(
        ControlEditorState controlEditorState ) {

        _controlEditorState = controlEditorState;
    }
}
