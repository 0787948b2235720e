package ads.interceptor

// The interceptor types the chain's constructors name for the layer below them.
typealias ChainInterceptor = BaseInterceptor
typealias TouchFilterInterceptor = BaseInterceptor
