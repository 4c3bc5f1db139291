/*
 * Provides one shared instance whose base class gets twenty-seven keys, each built by TokenKeys.of
 * from the matching KeyTokens field, followed by a null.
 */
package app.providers;

import app.tokens.KeyTokens;

import app.factory.TokenKeys;

public final class ProviderKeys
	extends BaseProviderKeys
{
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	public static final ProviderKeys INSTANCE = new ProviderKeys();

	private ProviderKeys() {
		// The base constructor takes these arguments by position, so their order must stay as
		// written.
		super(TokenKeys.of(KeyTokens.first), TokenKeys.of(KeyTokens.second), TokenKeys.of(KeyTokens.third), TokenKeys.of(KeyTokens.fourth), TokenKeys.of(KeyTokens.fifth), TokenKeys.of(KeyTokens.sixth), TokenKeys.of(KeyTokens.seventh), TokenKeys.of(KeyTokens.eighth), TokenKeys.of(KeyTokens.ninth), TokenKeys.of(KeyTokens.tenth), TokenKeys.of(KeyTokens.eleventh), TokenKeys.of(KeyTokens.twelfth), TokenKeys.of(KeyTokens.thirteenth), TokenKeys.of(KeyTokens.fourteenth), TokenKeys.of(KeyTokens.fifteenth), TokenKeys.of(KeyTokens.sixteenth), TokenKeys.of(KeyTokens.seventeenth), TokenKeys.of(KeyTokens.eighteenth), TokenKeys.of(KeyTokens.nineteenth), TokenKeys.of(KeyTokens.twentieth), TokenKeys.of(KeyTokens.twentyFirst), TokenKeys.of(KeyTokens.twentySecond), TokenKeys.of(KeyTokens.twentyThird), TokenKeys.of(KeyTokens.twentyFourth), TokenKeys.of(KeyTokens.twentyFifth), TokenKeys.of(KeyTokens.twentySixth), TokenKeys.of(KeyTokens.twentySeventh), null);
	}
}
