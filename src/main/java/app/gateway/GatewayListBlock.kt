package app.gateway

/** An item SetterLambda (variants 12 and 14) receives; only its value is stored in the form state. */
class GatewayListBlock(val value: String)
