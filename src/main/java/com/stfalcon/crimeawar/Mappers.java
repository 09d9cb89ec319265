/*
 * Holds one static Ashley ComponentMapper for each component class that the code reads from
 * entities. All mappers are built when this class first loads, and getFor gives each component
 * class its index then. A mapper's get(entity) looks up a component by that index instead of by
 * class lookup, and returns null when the entity lacks it. has(entity) tests for the component
 * without fetching it. The fields are public, static and not final, so code anywhere uses them
 * directly and they could in principle be reassigned.
 */
package com.stfalcon.crimeawar;

import com.badlogic.ashley.core.ComponentMapper;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.AntiAircraftComponent;
import com.stfalcon.crimeawar.components.AttackDefenceComponent;
import com.stfalcon.crimeawar.components.AttackDefenceComponent1;
import com.stfalcon.crimeawar.components.BarrierComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.BulletComponent;
import com.stfalcon.crimeawar.components.BurningComponent;
import com.stfalcon.crimeawar.components.CameraComponent;
import com.stfalcon.crimeawar.components.ClickableComponent;
import com.stfalcon.crimeawar.components.CollisionComponent;
import com.stfalcon.crimeawar.components.CustomObjectComponent;
import com.stfalcon.crimeawar.components.CustomObjectStuffComponent;
import com.stfalcon.crimeawar.components.DetonationComponent;
import com.stfalcon.crimeawar.components.DetonationStuffComponent;
import com.stfalcon.crimeawar.components.ElectricDamagerComponent;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.FallingDownComponent;
import com.stfalcon.crimeawar.components.FogComponent;
import com.stfalcon.crimeawar.components.FreezeComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.HUD.BulletHolderHUDComponent;
import com.stfalcon.crimeawar.components.HUD.CoinsCountHUDComponent;
import com.stfalcon.crimeawar.components.HUD.MainWeaponHUDComponent;
import com.stfalcon.crimeawar.components.HUD.ProgressHUDComponent;
import com.stfalcon.crimeawar.components.HUD.SpecialWeaponHUDComponent;
import com.stfalcon.crimeawar.components.HelicopterComponent;
import com.stfalcon.crimeawar.components.LifeBarComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.NapalmGeneratorComponent;
import com.stfalcon.crimeawar.components.NapalmParticleComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.ParticleEffectComponent;
import com.stfalcon.crimeawar.components.PeriodicDamageComponent;
import com.stfalcon.crimeawar.components.PeriodicDamagerComponent;
import com.stfalcon.crimeawar.components.PrimitivesComponent;
import com.stfalcon.crimeawar.components.ProgressComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.RocketComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StealthComponent;
import com.stfalcon.crimeawar.components.StuffComponent;
import com.stfalcon.crimeawar.components.StuffSoundComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.ThroughBulletComponent;
import com.stfalcon.crimeawar.components.ThrowableComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.UnlockableComponent;
import com.stfalcon.crimeawar.components.WaitObjectsComponent;
import com.stfalcon.crimeawar.components.enemies.AirEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.BMPEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.BulletEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.EnemySpawnerComponent;
import com.stfalcon.crimeawar.components.enemies.ExplodeEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.HelicopterBossComponent;
import com.stfalcon.crimeawar.components.enemies.LauncherEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ShieldEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ShootingEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.SoldierEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ThrowableCatcherComponent;
import com.stfalcon.crimeawar.components.enemies.WalkingEnemyComponent;
import com.stfalcon.crimeawar.components.fake.MainWeapon1HUDComponent;

public class Mappers {
    /**
     * Fields are set in declaration order during static initialisation, which is where each
     * component class gets its mapper. A mapper is bound to exactly one class and returns only
     * components of that exact class.
     */
    public static ComponentMapper<ExplosionComponent> explosion = ComponentMapper.getFor(ExplosionComponent.class);
    public static ComponentMapper<TransformComponent> transform = ComponentMapper.getFor(TransformComponent.class);
    public static ComponentMapper<TextureComponent> texture = ComponentMapper.getFor(TextureComponent.class);
    public static ComponentMapper<BoundsComponent> bounds = ComponentMapper.getFor(BoundsComponent.class);
    public static ComponentMapper<AnimationComponent> animation = ComponentMapper.getFor(AnimationComponent.class);
    public static ComponentMapper<StateComponent> state = ComponentMapper.getFor(StateComponent.class);
    public static ComponentMapper<OutpostComponent> outpost = ComponentMapper.getFor(OutpostComponent.class);
    public static ComponentMapper<TextToRenderComponent> textToRender = ComponentMapper.getFor(TextToRenderComponent.class);
    public static ComponentMapper<MovementComponent> move = ComponentMapper.getFor(MovementComponent.class);
    public static ComponentMapper<EnemyComponent> enemy = ComponentMapper.getFor(EnemyComponent.class);
    public static ComponentMapper<AliveComponent> alive = ComponentMapper.getFor(AliveComponent.class);
    public static ComponentMapper<LifeBarComponent> lifeBar = ComponentMapper.getFor(LifeBarComponent.class);
    public static ComponentMapper<StuffComponent> stuff = ComponentMapper.getFor(StuffComponent.class);
    public static ComponentMapper<FallingDownComponent> fallingDown = ComponentMapper.getFor(FallingDownComponent.class);
    public static ComponentMapper<ThrowableComponent> throwable = ComponentMapper.getFor(ThrowableComponent.class);
    /**
     * Three HUD-related mappers. weaponHudFake points at a separate class from weaponHud, so an
     * entity carrying one is not found through the other.
     */
    public static ComponentMapper<SpecialWeaponHUDComponent> specWeaponHud = ComponentMapper.getFor(SpecialWeaponHUDComponent.class);
    public static ComponentMapper<MainWeaponHUDComponent> weaponHud = ComponentMapper.getFor(MainWeaponHUDComponent.class);
    public static ComponentMapper<MainWeapon1HUDComponent> weaponHudFake = ComponentMapper.getFor(MainWeapon1HUDComponent.class);
    public static ComponentMapper<GunComponent> gun = ComponentMapper.getFor(GunComponent.class);
    /**
     * Mapper for BulletHolderHUDComponent, the HUD component type for bullet holders. It is
     * separate from bullet below, which maps BulletComponent.
     */
    public static ComponentMapper<BulletHolderHUDComponent> bulletHud = ComponentMapper.getFor(BulletHolderHUDComponent.class);
    public static ComponentMapper<ProgressComponent> progress = ComponentMapper.getFor(ProgressComponent.class);
    /**
     * Mappers for the component types under the enemies package. An entity matched by enemy may or
     * may not also have one of these; a null check or has() tells which.
     */
    public static ComponentMapper<AirEnemyComponent> airEnemy = ComponentMapper.getFor(AirEnemyComponent.class);
    public static ComponentMapper<SoldierEnemyComponent> soldier = ComponentMapper.getFor(SoldierEnemyComponent.class);
    public static ComponentMapper<WalkingEnemyComponent> walkingEnemy = ComponentMapper.getFor(WalkingEnemyComponent.class);
    public static ComponentMapper<ShootingEnemyComponent> shootingEnemy = ComponentMapper.getFor(ShootingEnemyComponent.class);
    public static ComponentMapper<BulletComponent> bullet = ComponentMapper.getFor(BulletComponent.class);
    public static ComponentMapper<CameraComponent> camera = ComponentMapper.getFor(CameraComponent.class);
    public static ComponentMapper<ClickableComponent> clickable = ComponentMapper.getFor(ClickableComponent.class);
    /**
     * Mapper for BulletEnemyComponent, a class separate from BulletComponent. Code that reads both
     * needs both mappers.
     */
    public static ComponentMapper<BulletEnemyComponent> enemyBullet = ComponentMapper.getFor(BulletEnemyComponent.class);
    public static ComponentMapper<ShieldEnemyComponent> shieldEnemy = ComponentMapper.getFor(ShieldEnemyComponent.class);
    public static ComponentMapper<HelicopterComponent> helicopter = ComponentMapper.getFor(HelicopterComponent.class);
    public static ComponentMapper<SoundComponent> sound = ComponentMapper.getFor(SoundComponent.class);
    /**
     * Mapper for BMPEnemyComponent, field name kept as it stands. A plural field name does not
     * change the rule: get still returns a single component or null.
     */
    public static ComponentMapper<BMPEnemyComponent> bmpComponents = ComponentMapper.getFor(BMPEnemyComponent.class);
    public static ComponentMapper<StuffSoundComponent> stuffSound = ComponentMapper.getFor(StuffSoundComponent.class);
    public static ComponentMapper<UnlockableComponent> unlockable = ComponentMapper.getFor(UnlockableComponent.class);
    public static ComponentMapper<BurningComponent> burning = ComponentMapper.getFor(BurningComponent.class);
    public static ComponentMapper<StunComponent> stun = ComponentMapper.getFor(StunComponent.class);
    public static ComponentMapper<PrimitivesComponent> primitive = ComponentMapper.getFor(PrimitivesComponent.class);
    public static ComponentMapper<AntiAircraftComponent> antiAircraft = ComponentMapper.getFor(AntiAircraftComponent.class);
    /**
     * Mapper for RemovalComponent. Whether an entity carries it can be tested with has() without
     * fetching the component.
     */
    public static ComponentMapper<RemovalComponent> remove = ComponentMapper.getFor(RemovalComponent.class);
    public static ComponentMapper<ProgressHUDComponent> progressHud = ComponentMapper.getFor(ProgressHUDComponent.class);
    public static ComponentMapper<CoinsCountHUDComponent> coinCounter = ComponentMapper.getFor(CoinsCountHUDComponent.class);

    /**
     * Three mappers for the custom-object and wait-object component types. Each is looked up on
     * its own, so an entity may carry any mix of them.
     */
    public static ComponentMapper<CustomObjectComponent> customObj = ComponentMapper.getFor(CustomObjectComponent.class);
    public static ComponentMapper<CustomObjectStuffComponent> customStuffObj = ComponentMapper.getFor(CustomObjectStuffComponent.class);
    public static ComponentMapper<WaitObjectsComponent> waitObj = ComponentMapper.getFor(WaitObjectsComponent.class);

    /**
     * Mapper for FreezeComponent. As with stun and burning above, get returns null when the entity
     * lacks the component.
     */
    public static ComponentMapper<FreezeComponent> freeze = ComponentMapper.getFor(FreezeComponent.class);
    public static ComponentMapper<ExplodeEnemyComponent> explodableEnemies = ComponentMapper.getFor(ExplodeEnemyComponent.class);
    public static ComponentMapper<FogComponent> fog = ComponentMapper.getFor(FogComponent.class);
    public static ComponentMapper<EnemySpawnerComponent> enemySpawner = ComponentMapper.getFor(EnemySpawnerComponent.class);
    public static ComponentMapper<ThrowableCatcherComponent> throwableCatcher = ComponentMapper.getFor(ThrowableCatcherComponent.class);
    /**
     * Two mappers for two distinct classes, AttackDefenceComponent and AttackDefenceComponent1. A
     * lookup through one never returns the other's component.
     */
    public static ComponentMapper<AttackDefenceComponent> attackDefence = ComponentMapper.getFor(AttackDefenceComponent.class);
    public static ComponentMapper<AttackDefenceComponent1> attackDefence1 = ComponentMapper.getFor(AttackDefenceComponent1.class);

    /**
     * PeriodicDamageComponent here and PeriodicDamagerComponent further down are different classes
     * with separate mappers, so the two names must not be swapped.
     */
    public static ComponentMapper<PeriodicDamageComponent> periodicDamage = ComponentMapper.getFor(PeriodicDamageComponent.class);

    /**
     * Paired mappers for DetonationComponent and DetonationStuffComponent. They are separate
     * types, so each is fetched and null-checked on its own.
     */
    public static ComponentMapper<DetonationComponent> detonation = ComponentMapper.getFor(DetonationComponent.class);
    public static ComponentMapper<DetonationStuffComponent> detonationStuff = ComponentMapper.getFor(DetonationStuffComponent.class);
    public static ComponentMapper<ElectricDamagerComponent> electricDamager = ComponentMapper.getFor(ElectricDamagerComponent.class);
    public static ComponentMapper<PeriodicDamagerComponent> periodicDamager = ComponentMapper.getFor(PeriodicDamagerComponent.class);
    /**
     * Mappers for CollisionComponent, BarrierComponent and ThroughBulletComponent. Each returns
     * null for entities without that component type, so callers should check before use.
     */
    public static ComponentMapper<CollisionComponent> collision = ComponentMapper.getFor(CollisionComponent.class);
    public static ComponentMapper<BarrierComponent> barrier = ComponentMapper.getFor(BarrierComponent.class);
    public static ComponentMapper<ThroughBulletComponent> through = ComponentMapper.getFor(ThroughBulletComponent.class);
    /**
     * ParticleEffectComponent, NapalmGeneratorComponent and NapalmParticleComponent each have
     * their own mapper. An entity found through one may lack the others.
     */
    public static ComponentMapper<ParticleEffectComponent> particle = ComponentMapper.getFor(ParticleEffectComponent.class);
    public static ComponentMapper<NapalmGeneratorComponent> napalmGenerator = ComponentMapper.getFor(NapalmGeneratorComponent.class);
    public static ComponentMapper<NapalmParticleComponent> napalmParticle = ComponentMapper.getFor(NapalmParticleComponent.class);
    public static ComponentMapper<RocketComponent> rocket = ComponentMapper.getFor(RocketComponent.class);
    /**
     * Last group of mappers, for StealthComponent, HelicopterBossComponent and
     * LauncherEnemyComponent. helicopterBoss maps a separate class from helicopter above.
     */
    public static ComponentMapper<StealthComponent> stealth = ComponentMapper.getFor(StealthComponent.class);
    public static ComponentMapper<HelicopterBossComponent> helicopterBoss = ComponentMapper.getFor(HelicopterBossComponent.class);
    public static ComponentMapper<LauncherEnemyComponent> launcherEnemy = ComponentMapper.getFor(LauncherEnemyComponent.class);
}
