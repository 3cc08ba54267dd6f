package app.ad.view.core.content.moat;

import java.util.List;

/**
 * Moat video tracking of an ad: partner, parameters (macros allowed) and start timing.
 */
public class MoatAd {
    public String partnerCode;
    public List<MoatParam> params;
    public MoatTiming timing;
}
