/*
 * Reuses AdsActivity's behaviour unchanged under this package's own activity name.
 */
package dsg.game.fruitharvest;

import wellario.pack.AdsActivity;

public class PayActivity extends AdsActivity
{
}
