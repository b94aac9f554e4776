package app.model

import app.billing.MobilePlan

/** VpnContent's name for a plan and its fields. */
typealias Plan = MobilePlan
