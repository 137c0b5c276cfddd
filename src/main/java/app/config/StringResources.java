/*
 * Groups the string resource ids of gender, race, relationship, weight unit and region labels into
 * static int constants, so that code can refer to a label through one shared field. The values are
 * fixed at compile time and nothing in the class changes them.
 */
package app.config;

import com.galbelia.galbelia.R;

/**
 * String ids of the profile values (gender, race, relationship, weight unit) and of the regions.
 */
public final class StringResources {

  public final static int maleString = R.string.male;
  public final static int femaleString = R.string.female;
  /**
   * unknownString and relationshipUnknown hold the same id, so comparing ids cannot tell an
   * unknown gender label from an unknown relationship label.
   */
  public final static int unknownString = R.string.unknown;

  public final static int whiteString = R.string.white;
  public final static int hispanicString = R.string.hispanic;
  public final static int blackString = R.string.black;
  public final static int asianString = R.string.asian;
  public final static int nativeAmericanString = R.string.native_american;
  public final static int islanderString = R.string.islander;
  public final static int otherString = R.string.other_race;

  public final static int relationshipBiologicalChild = R.string.biological_child;
  public final static int relationshipAdopted = R.string.adopted_child;
  public final static int relationshipGrandchild = R.string.grandchild;
  public final static int relationshipOther = R.string.other_family;
  public final static int relationshipGeneralCare = R.string.general_care;
  public final static int relationshipUnknown = R.string.unknown;

  /**
   * Only pounds and kilograms have a label.
   */
  public final static int weightPounds = R.string.pounds_abbreviated;
  public final static int weightKilograms = R.string.kilograms_abbreviated;

  public final static int f = R.string.europe_middle_east_india_africa;
  public final static int q = R.string.north_america;
  public final static int n = R.string.latin_america;
  public final static int b = R.string.asia_pacific;
  public final static int t = R.string.other_region;
  public final static int p = R.string.no_device;
  public final static int v = R.string.region_stage;
  public final static int u = R.string.region_dev;
}
