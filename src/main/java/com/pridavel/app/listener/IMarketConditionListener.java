/*
 * Receives a PriceEntity to refresh either origin-place or market price data.
 */
package com.pridavel.app.listener;

import com.pridavel.app.entity.PriceEntity;

public interface IMarketConditionListener {
	void updateOriginPlace(PriceEntity entity);

	void updateMarket(PriceEntity entity);
}
