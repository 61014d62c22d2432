package app.overlay;

import java.io.Serializable;

public abstract class BaseOverlayOptions extends OverlayOptions implements Serializable
{


    protected BaseOverlayOptions() {
        // The cast binds this call to the copy constructor of OverlayOptions.
        super((OverlayOptions) null);
    }
}
