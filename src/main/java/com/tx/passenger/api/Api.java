package com.tx.passenger.api;

import com.tx.passenger.data.About;
import com.tx.passenger.data.CancelReason;
import com.tx.passenger.data.ClientUuid;
import com.tx.passenger.data.Company;
import com.tx.passenger.data.Evaluation;
import com.tx.passenger.data.Order;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * The taxi company's API; AppModule adds the api key, client uuid and company id to each request.
 */
public interface Api {
    @GET("/companies")
    Observable<Company[]> getCompanies();

    @FormUrlEncoded
    @POST("/phone/code")
    Observable<Response> requestCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("/phone/confirm")
    Observable<ClientUuid> confirmPhone(@Field("phone") String phone, @Field("code") String code,
                                        @Field("device_id") String deviceId);

    @GET("/orders")
    Observable<Order[]> getOrders();

    @POST("/orders")
    Observable<Order> createOrder(@Body Order order);

    @GET("/orders/{id}/state")
    Observable<Order.State> getOrderState(@Path("id") int orderId);

    @GET("/orders/archive")
    Observable<Order[]> getArchive(@Query("limit") int limit, @Query("offset") int offset);

    @FormUrlEncoded
    @POST("/orders/{id}/cancel")
    Observable<Response> cancelOrder(@Path("id") int orderId, @Field("reason") int reason);

    @GET("/cancel_reasons")
    Observable<CancelReason[]> getCancelReasons();

    @POST("/orders/{id}/evaluation")
    Observable<Response> evaluateOrder(@Path("id") int orderId, @Body Evaluation evaluation);

    @GET("/about")
    Observable<About> getAbout();
}
