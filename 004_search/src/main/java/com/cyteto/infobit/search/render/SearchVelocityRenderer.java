package com.cyteto.infobit.search.render;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.render.velocity.InfobitVelocityEngine;
import com.cyteto.infobit.render.velocity.ServletRenderManager;
import com.cyteto.infobit.render.velocity.VelocityRenderer;

import org.apache.velocity.app.VelocityEngine;

/**
 * Renders infobits to text for the index, like the web pages do, with one Velocity engine
 * shared by all index actions (created on first use).
 */
public class SearchVelocityRenderer extends VelocityRenderer {

    private static VelocityEngine engine;

    public SearchVelocityRenderer( InfobitManager infobitManager ) {
        super( null, new ServletRenderManager( infobitManager ) );
    }

    public VelocityEngine getVelocityEngine() {
        return sharedEngine();
    }

    private static synchronized VelocityEngine sharedEngine() {
        if( engine == null ) {
            engine = new InfobitVelocityEngine();
        }
        return engine;
    }

}
