package com.cyteto.infobit.app;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.render.velocity.TemplatingRenderManager;

/**
 * Render manager of one export mode ("declaration", "snapshot", "full"): every infobit is
 * rendered with the template of that mode, which writes it in the format the import reads.
 */
public class ExportRenderManager extends TemplatingRenderManager {

    private String _templateName;

    public ExportRenderManager( String templateName, InfobitManager manager ) {
        super( manager );
        _templateName = templateName;
    }

    public String getTemplateName( Infobit ibit ) {
        return _templateName;
    }
}
