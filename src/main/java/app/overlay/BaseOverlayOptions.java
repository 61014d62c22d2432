package app.overlay;

import java.io.Serializable;

public abstract class BaseOverlayOptions extends OverlayOptions implements Serializable
{


    protected BaseOverlayOptions() {
        // Starts from the main constructor's defaults, with no name, type 0 and size 0.
        super(null, 0, 0);
    }
}
