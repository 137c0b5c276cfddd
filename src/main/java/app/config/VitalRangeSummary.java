package app.config;

import com.galbelia.galbelia.R;

/**
 * Popup item ids of the regions that have one (Region2.popupId).
 */
public final class VitalRangeSummary {

  public final static int b = R.id.regionEuropeMiddleEastIndiaAfrica;
  public final static int n = R.id.regionNorthAmerica;
  public final static int c = R.id.regionLatinAmerica;
  public final static int a = R.id.regionAsiaPacific;
  public final static int p = R.id.regionStage;
  public final static int o = R.id.regionDev;
}
